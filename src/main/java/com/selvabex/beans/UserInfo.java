/*
 * Holds a signed-in user's session key, profile fields, four admin-role flags and two ClassInfo
 * lists: classes the user belongs to and classes they manage. setUserType works out the read-only
 * status from the user type and whether masterInfoList has entries, so the lists must be in place
 * before setUserType is called. getClassInfoIds and getMasterInfoIds turn each list into one
 * comma-separated string of prefixed class ids.
 */
package com.selvabex.beans;

import java.util.List;

public class UserInfo {
	/**
	 * Prefix put before each id by getClassInfoIds; MASTER plays the same part in
	 * getMasterInfoIds.
	 */
	public static final String CLASS = "classaaa";
	public static final String MASTER = "master";
	private String session_key;
	private String id;
	private String headPic;
	private String username;
	private String name;
	private String userType;
	private boolean hasRepairAdmin;//报修管理员

	private boolean hasNoticeAdmin;//通知发布人

	private boolean hasLeaveAdmin;//请假管理员

	private boolean hasPropertyAdmin;//学校物品管理员

	private List<ClassInfo> classInfoList;
	private List<ClassInfo> masterInfoList;// 管理的班级;
	private int fxid;
	
    //是否为领导
	private int isBoss=2;

	// 用户身份：stu、tea 或 admin，由 setUserType 设置
	private String status="stu";
	
	public int getFxid() {
		return fxid;
	}

	public void setFxid(int fxid) {
		this.fxid = fxid;
	}

	/**
	 * Neither constructor sets userType, so status keeps its default "stu" until setUserType runs.
	 */
	public UserInfo(int fxid, String session_key, String id, String headPic,
			String username, String name, boolean hasRepairAdmin,
			boolean hasNoticeAdmin, boolean hasLeaveAdmin,
			boolean hasPropertyAdmin, List<ClassInfo> classInfoList,
			List<ClassInfo> masterInfoList) {
		super();
		this.fxid = fxid;
		this.session_key = session_key;
		this.id = id;
		this.headPic = headPic;
		this.username = username;
		this.name = name;
		this.hasRepairAdmin = hasRepairAdmin;
		this.hasNoticeAdmin = hasNoticeAdmin;
		this.hasLeaveAdmin = hasLeaveAdmin;
		this.hasPropertyAdmin = hasPropertyAdmin;
		this.classInfoList = classInfoList;
		this.masterInfoList = masterInfoList;
	}

	/**
	 * Same as the constructor above, except that fxid is left at 0.
	 */
	public UserInfo(String session_key, String id, String headPic,
			String username, String name, boolean hasRepairAdmin,
			boolean hasNoticeAdmin, boolean hasLeaveAdmin,
			boolean hasPropertyAdmin, List<ClassInfo> classInfoList,
			List<ClassInfo> masterInfoList) {
		super();
		this.session_key = session_key;
		this.id = id;
		this.headPic = headPic;
		this.username = username;
		this.name = name;
		this.hasRepairAdmin = hasRepairAdmin;
		this.hasNoticeAdmin = hasNoticeAdmin;
		this.hasLeaveAdmin = hasLeaveAdmin;
		this.hasPropertyAdmin = hasPropertyAdmin;
		this.classInfoList = classInfoList;
		this.masterInfoList = masterInfoList;
	}

	public String getSession_key() {
		return session_key;
	}

	public void setSession_key(String session_key) {
		this.session_key = session_key;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isHasRepairAdmin() {
		return hasRepairAdmin;
	}

	public void setHasRepairAdmin(boolean hasRepairAdmin) {
		this.hasRepairAdmin = hasRepairAdmin;
	}

	public boolean isHasNoticeAdmin() {
		return hasNoticeAdmin;
	}

	public void setHasNoticeAdmin(boolean hasNoticeAdmin) {
		this.hasNoticeAdmin = hasNoticeAdmin;
	}

	public boolean isHasLeaveAdmin() {
		return hasLeaveAdmin;
	}

	public void setHasLeaveAdmin(boolean hasLeaveAdmin) {
		this.hasLeaveAdmin = hasLeaveAdmin;
	}

	public boolean isHasPropertyAdmin() {
		return hasPropertyAdmin;
	}

	public void setHasPropertyAdmin(boolean hasPropertyAdmin) {
		this.hasPropertyAdmin = hasPropertyAdmin;
	}

	public List<ClassInfo> getClassInfoList() {
		return classInfoList;
	}

	public void setClassInfoList(List<ClassInfo> classInfoList) {
		this.classInfoList = classInfoList;
	}

	public List<ClassInfo> getMasterInfoList() {
		return masterInfoList;
	}

	public void setMasterInfoList(List<ClassInfo> masterInfoList) {
		this.masterInfoList = masterInfoList;
	}

	public String getUserType() {
		return userType;
	}

	/**
	 * Works out status from the type it is given and from masterInfoList as it is at the time of
	 * the call. A later setMasterInfoList does not change status until this method is called
	 * again.
	 */
	public void setUserType(String userType) {
		this.userType = userType;
		boolean isAdmin = false;
		// A user counts as an admin only if they manage at least one class.
		if (masterInfoList != null && masterInfoList.size() > 0) {
			isAdmin = true;
		}
		// "1" wins over the admin check: type "1" with managed classes still gives "stu". Type "2"
		// with one managed class gives "admin", and type "2" with none gives "tea". A null
		// userType throws NullPointerException on this equals call.
		if (this.userType.equals("1")) {//家长
			status = "stu";
		} else if (isAdmin) {//管理员
			status = "admin";
		} else {
			status = "tea";
		}
	}
	
	
	

	public int getIsBoss() {
		return isBoss;
	}

	public void setIsBoss(int isBoss) {
		this.isBoss = isBoss;
	}

	/**
	 * There is no setter, so setUserType is the only way status changes.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * For class ids "12" and "15" this returns "classaaa12,classaaa15". A null or empty list
	 * returns "".
	 */
	public String getClassInfoIds() {
		if (classInfoList == null || classInfoList.size() == 0) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (ClassInfo info : classInfoList) {
			builder.append(UserInfo.CLASS).append(info.getClassid()).append(",");
		}
		// Cuts off the trailing comma. The empty check above makes sure at least one comma was
		// added, so length() - 1 is never negative.
		return builder.substring(0, builder.length() - 1);
	}
	
	/**
	 * Same as getClassInfoIds but with the "master" prefix: ids "3" and "7" give
	 * "master3,master7".
	 */
	public String getMasterInfoIds() {
		if (masterInfoList == null || masterInfoList.size() == 0) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (ClassInfo info : masterInfoList) {
			builder.append(UserInfo.MASTER).append(info.getClassid()).append(",");
		}
		return builder.substring(0, builder.length() - 1);
	}

	/**
	 * Leaves out fxid.
	 */
	@Override
	public String toString() {
		return "UserInfo [session_key=" + session_key + ", id=" + id
				+ ", headPic=" + headPic + ", username=" + username + ", name="
				+ name + ", userType=" + userType + ", hasRepairAdmin="
				+ hasRepairAdmin + ", hasNoticeAdmin=" + hasNoticeAdmin
				+ ", hasLeaveAdmin=" + hasLeaveAdmin + ", hasPropertyAdmin="
				+ hasPropertyAdmin + ", isBoss=" + isBoss + ", status="
				+ status + ", classInfoList=" + classInfoList
				+ ", masterInfoList=" + masterInfoList + "]";
	}
	
}
