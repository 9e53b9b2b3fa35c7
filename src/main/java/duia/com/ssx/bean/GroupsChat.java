/*
 * Tree of chat-group data: GroupsChat carries a success value and a message plus one GroupAdmin,
 * which holds a user type and a list of Groups by province. Each Groups lists City entries, and
 * each City lists Group entries with an id and a member count. The nested classes are inner, not
 * static, so each instance needs an enclosing GroupsChat instance. Fields are public and also
 * reachable through getters and setters.
 */
package duia.com.ssx.bean;

import java.util.List;

public class GroupsChat {
	/**
	 * An int rather than a boolean, so callers compare it against numeric values.
	 */
	public int success;
	public String message;//提示
	public GroupAdmin groupAdmin;//返回数据
	
	public void setSuccess(int success) {
		this.success = success;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public GroupAdmin getGroupAdmin() {
		return groupAdmin;
	}
	public void setGroupAdmin(GroupAdmin groupAdmin) {
		this.groupAdmin = groupAdmin;
	}
	public int getSuccess() {
		return success;
	}
	public String getMessage() {
		return message;
	}

	public class GroupAdmin {
	    public int userType;
	    /**
	     * Province entries under this admin; null until set.
	     */
	    public List<Groups> groups;

	    public int getUserType() {
	        return userType;
	    }

	    public void setUserType(int userType) {
	        this.userType = userType;
	    }

	    public List<Groups> getGroups() {
	        return groups;
	    }

	    public void setGroups(List<Groups> groups) {
	        this.groups = groups;
	    }

	    @Override
	    public String toString() {
	        return "GroupAdmin{" +
	                ", userType=" + userType +
	                ", groups=" + groups +
	                '}';
	    }
	}

	public class Groups {
	    public String province;
	    public List<City> city;

	    public String getProvince() {
	        return province;
	    }

	    public void setProvince(String province) {
	        this.province = province;
	    }

	    public List<City> getCity() {
	        return city;
	    }

	    @Override
	    public String toString() {
	        // The toString methods nest: a parent's output includes its list, whose elements print
	        // through their own toString, down to each Group.
	        return "Groups{" +
	                "province='" + province + '\'' +
	                ", city=" + city +
	                '}';
	    }

	    public void setCity(List<City> city) {
	        this.city = city;
	    }
	}

	public class City {
	    public String name; //市名称
	    public List<Group> group;//群组对象

	    public String getName() {
	        return name;
	    }

	    public void setName(String name) {
	        this.name = name;
	    }

	    public List<Group> getGroup() {
	        return group;
	    }

	    public void setGroup(List<Group> group) {
	        this.group = group;
	    }

	    @Override
	    public String toString() {
	        return "City{" +
	                "name='" + name + '\'' +
	                ", group=" + group +
	                '}';
	    }
	}

	public class Group {
	    public String groupId;
	    /**
	     * Member count of one group, kept as an int while the id is a string.
	     */
	    public int groupUserCount;

	    public String getGroupId() {
	        return groupId;
	    }

	    public void setGroupId(String groupId) {
	        this.groupId = groupId;
	    }

	    public int getGroupUserCount() {
	        return groupUserCount;
	    }

	    public void setGroupUserCount(int groupUserCount) {
	        this.groupUserCount = groupUserCount;
	    }

	    @Override
	    public String toString() {
	        return "Group{" +
	                "groupId='" + groupId + '\'' +
	                ", groupUserCount=" + groupUserCount +
	                '}';
	    }
	}
}
