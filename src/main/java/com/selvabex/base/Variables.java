/*
 * Static, process-wide state shared between screens: the logged-in user, selection lists, grade
 * and class lists, caches and current term fields. The clear methods reset each item's selected
 * flag before emptying a list, because the same objects are still shown by other adapters, which
 * style them from that flag.
 */
package com.selvabex.base;

import com.selvabex.beans.ClassResource;
import com.selvabex.beans.ContactGroup;
import com.selvabex.beans.ContactMember;
import com.selvabex.beans.NewsMenu;
import com.selvabex.beans.SchoolClass;
import com.selvabex.beans.SchoolGrade;
import com.selvabex.final_tag.Photo;
import com.selvabex.greendao.User;
import com.selvabex.tools.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Variables {

    public static String subject = ""; //科目
    public static User user;

    public static float density;

	public static String wcfInfo = "";

	public static List<Photo> selectedPhotoList = new ArrayList<>();

    /**
     * ClassSelectGvAdapter adds and removes entries here and SelectedClassAdapter removes them, so
     * both screens work on one list.
     */
    public static List<SchoolClass> selectedClassList = new ArrayList<>();//选中的需要提交作业的班级列表
    /**
     * These lists start as null rather than empty, so readers must check for null until something
     * assigns them.
     */
    public static List<SchoolGrade> userSchoolGradeList = null; //全部班级列表
    public static List<NewsMenu> adminSchoolMenuList = null; //有管理权限的班级列表
    public static List<SchoolGrade> adminGradeList = null; //有管理权限的年级列表

    public static HashMap<String, List<NewsMenu>> schoolMenuMap = new HashMap<>(); //查找某年级下的班级列表

    public static List<NewsMenu> schoolMenuList = null; //无管理权限的班级列表
    public static List<SchoolGrade> schoolGradeList = null; //无管理权限的年级列表

    public static SchoolClass selctedSchoolClass = null; //选中的我的班级

    public static List<ContactGroup> teaContactList = null; //我的老师中的老师列表加组
    public static List<ContactGroup> stuContactList = null; //我的老师中的学生列表加组

    public static List<ContactMember> teaSelectedList = new ArrayList<>(); //选择老师的列表
    public static List<ContactMember> stuSelectedList = new ArrayList<>(); //选择学生的列表

    public static HashMap<String, List<ClassResource>> classResourceMap = new HashMap<>(); //班级文档权限 , 作业权限管理

    public static HashMap<String, List<ClassResource>> resourceCache = new HashMap<>(); //文档管理缓存
    public static HashMap<String, List<ClassResource>> weClassCache = new HashMap<>(); //微班级缓存

    public static String teId = ""; //当前登陆的老师的id

    public static String year = ""; //当前日期的年
    public static String year_name = ""; //year+学年
    public static String type = ""; //type 1就是第一学期 ，2就是第二学期，7就是寒假，8就是暑假
    public static String type_id = ""; //当前处于学期

    /**
     * Flags are cleared before the list is emptied; afterwards the grid would otherwise still draw
     * those classes as selected.
     */
    public static void clearClassCache(){
        for (SchoolClass clas : selectedClassList){
            clas.setSelected(false);
        }
        selectedClassList.clear();
    }

	/**
	 * Resets each chosen photo's selection and description, and deletes the file of any photo
	 * marked temporary, before emptying the list.
	 */
	public static void clearPhotoList(){
		for (Photo p: selectedPhotoList){
			p.setSelected(false);
			p.setDescription("");
			// Only temporary photos lose their file; other photos keep theirs.
			if (p.isTemporary()){
				FileUtils.deleteFile(p.getPath());
			}
		}
		selectedPhotoList.clear();
	}

    /**
     * Resets everything chosen for a new notice: the photos, then the teacher and student member
     * selections.
     */
    public static void clearAddNotice(){
		clearPhotoList();

        // The fields are public and non-final, so they may have been set to null; the check skips
        // clearing in that case.
        if (teaSelectedList != null){
            for (ContactMember member : teaSelectedList){
                member.setSelected(false);
            }
            teaSelectedList.clear();
        }

        if (stuSelectedList != null){
            for (ContactMember member : stuSelectedList){
                member.setSelected(false);
            }
            stuSelectedList.clear();
        }
    }
}
