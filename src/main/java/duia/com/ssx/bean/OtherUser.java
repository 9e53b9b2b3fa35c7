/*
 * Maps a user's account data and notification settings onto rows of the xUtils table User, with
 * one annotated column per field, plain getters and setters, and a toString that prints every
 * declared field. Each column name comes from its @Column string rather than the Java field name.
 * Renaming a field therefore keeps the stored column, while editing the string changes which
 * column is read and written. Settings such as alarmword and allow3g are plain ints with no range
 * checks, so any value is stored as given.
 */
package duia.com.ssx.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
* 用户信息实体类
*/
@Table(name="User")
public class OtherUser extends BaseEntityNoAuto {

    /**
     * 邮箱
     */
    @Column(column="email")
    private String email;

    /**
     * 密码
     */
    @Column(column="password")
    private String password;

    /**
     *  第三方登陆类型
     */
    @Column(column="login3rds")
    private int login3rds;

    /**
     * 昵称
     */
    @Column(column="username")
    private String username;

    /**
     * 创建时间
     */
    @Column(column="createtime")
    private String createtime;

    /**
     *  用户的头像地址
     */
    @Column(column="picUrl")
    private String picUrl;

    /**
     * picUrlMid and picUrlMin sit beside picUrl as separate text columns; setting one never
     * updates the others.
     */
    @Column(column="picUrlMid")
    private String picUrlMid;

    @Column(column="picUrlMin")
    private String picUrlMin;

    /**
     * 消息通知设置  关闭时间
     */
    @Column(column="alarmtime")
    private String alarmtime;

    /**
     *  锁屏消息设置
     */
    @Column(column="alarmword")
    private int alarmword;

   /**
     *  计划提醒设置
     */
    @Column(column="alarmplan")
    private int alarmplan;

    /**
     *  提醒声音设置
     */
    @Column(column="alarmvoice")
    private int alarmvoice;

   /**
     *  自动缓存设置
     */
    @Column(column="autocache")
    private int autocache;

    /**
     *  是否允许3g/4g网络 播放视频
     */
    @Column(column="allow3g")
    private int allow3g;

    /**
     *  调研问卷id
     */
    @Column(column="researchid")
    private int researchid;

    /**
     *  在线状态
     */
    @Column(column="alive")
    private int alive;

    /**
     *  注册时间
     */
   @Column(column="registDate")
   private String registDate;

   /**
    * The condition is always false after unboxing, so nothing prints; the block only makes the
    * class reference AntilazyLoad. As the only constructor, this is the one that reflective
    * instantiation through newInstance() calls.
    */
   public OtherUser() {
       if (Boolean.FALSE) {
           System.out.println(AntilazyLoad.class);
       }
   }

   /**
    * Accessors only copy the field; none trims, checks or converts, so empty strings and nulls
    * pass through as given.
    */
   public String getEmail() {
       return email;
   }

   public void setEmail(String email) {
       this.email = email;
   }

   public String getPassword() {
       return password;
   }

   public void setPassword(String password) {
       this.password = password;
   }

   /**
    * A fresh object reports 0 until setLogin3rds runs, and this class defines no meaning for any
    * value.
    */
   public int getLogin3rds() {
       return login3rds;
   }

   public void setLogin3rds(int login3rds) {
       this.login3rds = login3rds;
   }

   public String getUsername() {
       return username;
   }

   public void setUsername(String username) {
       this.username = username;
   }

   public String getCreatetime() {
       return createtime;
   }

   public void setCreatetime(String createtime) {
       this.createtime = createtime;
   }

   public String getPicUrl() {
       return picUrl;
   }

   public void setPicUrl(String picUrl) {
       this.picUrl = picUrl;
   }

   /**
    * alarmtime is text, not a number or date type, so callers must parse it themselves before
    * comparing times.
    */
   public String getAlarmtime() {
       return alarmtime;
   }

   public void setAlarmtime(String alarmtime) {
       this.alarmtime = alarmtime;
   }

   public int getAlarmword() {
       return alarmword;
   }

   public void setAlarmword(int alarmword) {
       this.alarmword = alarmword;
   }

   public int getAlarmplan() {
       return alarmplan;
   }

   public void setAlarmplan(int alarmplan) {
       this.alarmplan = alarmplan;
   }

   public int getAlarmvoice() {
       return alarmvoice;
   }

   public void setAlarmvoice(int alarmvoice) {
       this.alarmvoice = alarmvoice;
   }

   public int getAutocache() {
       return autocache;
   }

   public void setAutocache(int autocache) {
       this.autocache = autocache;
   }

   public int getAllow3g() {
       return allow3g;
   }

   public void setAllow3g(int allow3g) {
       this.allow3g = allow3g;
   }

   public int getResearchid() {
       return researchid;
   }

   public void setResearchid(int researchid) {
       this.researchid = researchid;
   }

   public int getAlive() {
       return alive;
   }

   public void setAlive(int alive) {
       this.alive = alive;
   }

   public String getRegistDate() {
       return registDate;
   }

   public void setRegistDate(String registDate) {
       this.registDate = registDate;
   }

   public String getPicUrlMid() {
       return picUrlMid;
   }

   public void setPicUrlMid(String picUrlMid) {
       this.picUrlMid = picUrlMid;
   }

   public String getPicUrlMin() {
       return picUrlMin;
   }

   public void setPicUrlMin(String picUrlMin) {
       this.picUrlMin = picUrlMin;
   }

    /**
     * Prints under the label User{, matching the table name rather than the class name. Int
     * settings appear unquoted and Strings quoted, for example alive=1 beside username='x'.
     */
    @Override
    public String toString() {
        return "User{" +
                "email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", login3rds=" + login3rds +
                ", username='" + username + '\'' +
                ", createtime='" + createtime + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", picUrlMid='" + picUrlMid + '\'' +
                ", picUrlMin='" + picUrlMin + '\'' +
                ", alarmtime='" + alarmtime + '\'' +
                ", alarmword=" + alarmword +
                ", alarmplan=" + alarmplan +
                ", alarmvoice=" + alarmvoice +
                ", autocache=" + autocache +
                ", allow3g=" + allow3g +
                ", researchid=" + researchid +
                ", alive=" + alive +
                ", registDate='" + registDate + '\'' +
                '}';
    }
}
