/*
 * Holds the signed-in user as public fields, which code may read and write directly or through the
 * getters and setters. The setters add no checks, and a copy constructor duplicates every field of
 * another instance.
 */
package duia.duiaapp.login.core.model;

/**
 * The signed-in user as the server sends it and as the usersLogin table keeps it.
 */
public class UserInfoEntity {
    /**
     * Fields are public, so a direct write skips the setters, which do nothing but assign anyway.
     */
    public int id;
    public String username;
    public String mobile;
    public String password;
    public String picUrl;
    public String picUrlMin;
    public String picUrlMid;
    public String email;
    public String qqNum;
    public int sex;
    public long registDate;
    public int vip;
    public String profession;
    public String userAddress;
    public String birthday;
    public int studentId;
    public String studentName;
    public int adminId;
    public int userType;
    public String loginToken;
    public UserVipEntity userVipEntity;

    /**
     * Leaves every int and the long at 0, and every string and userVipEntity null.
     */
    public UserInfoEntity() {
    }

    /**
     * Copies all fields by assignment. The strings and userVipEntity are shared with o rather than
     * cloned, so the lists returned by its getters are the same objects in both. A null o throws
     * NullPointerException at the first read.
     */
    public UserInfoEntity(UserInfoEntity o) {
        id = o.id;
        username = o.username;
        mobile = o.mobile;
        password = o.password;
        picUrl = o.picUrl;
        picUrlMin = o.picUrlMin;
        picUrlMid = o.picUrlMid;
        email = o.email;
        qqNum = o.qqNum;
        sex = o.sex;
        registDate = o.registDate;
        vip = o.vip;
        profession = o.profession;
        userAddress = o.userAddress;
        birthday = o.birthday;
        studentId = o.studentId;
        studentName = o.studentName;
        adminId = o.adminId;
        userType = o.userType;
        loginToken = o.loginToken;
        userVipEntity = o.userVipEntity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPicUrlMin(String picUrlMin) {
        this.picUrlMin = picUrlMin;
    }

    public void setPicUrlMid(String picUrlMid) {
        this.picUrlMid = picUrlMid;
    }

    public String getEmail() {
        return email;
    }

    public String getQqNum() {
        return qqNum;
    }

    public int getSex() {
        return sex;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public UserVipEntity getUserVipEntity() {
        return userVipEntity;
    }

    public void setUserVipEntity(UserVipEntity userVipEntity) {
        this.userVipEntity = userVipEntity;
    }
}
