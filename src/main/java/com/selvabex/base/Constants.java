package com.selvabex.base;

/**
 * Holds app-wide settings: the web service URL, namespace and SOAP action prefix (the namespace
 * with "Service2/" appended), a 10,000 ms call timeout, and upload limits. TOTAL_UPLOAD_LIMIT is
 * 1024 × 1024 × 4 = 4,194,304 bytes for all files together, while UPLOAD_LIMIT caps each single
 * file at 1024 × 100 = 102,400 bytes; the long suffix keeps the total computed in long arithmetic.
 */
public class Constants {
    /** webservice -- URL 接口 */
    public static final String URL = "https://www.school.example/service2.svc";
    /** webservice -- NAMESPACE 命名空间 */
    public static final String NAMESPACE = "http://tempuri.org/";
    /** webservice -- SOAP_ACTION 调用接口 */
    public static final String SOAP_ACTION = NAMESPACE + "Service2/";
    /** 接口超时时间 (毫秒)*/
    public static final int TIME_OUT = 10 * 1000;
    /**学校LOGO地址*/
    public static final String LOGO = "http://www.school.example/clientbin/logo.png";
    /**学校信息*/
    public static final String WCF_TXT = "wcf.txt";
    /** 上传文件的总大小限制*/
    public static final long TOTAL_UPLOAD_LIMIT = 1024L * 1024L * 4L;

    /** 每个文件的限制 -- 单个不能超过的大小*/
    public static final int UPLOAD_LIMIT = 1024 * 100;


    /**请求推送的标识*/
    public static final String PUSH1 = "";
    public static final String PUSH2 = "";
    public static final String PUSH3 = "";
    public static final String PUSH4 = "";
    public static final String PUSH5 = "";
    public static final String PUSH6 = "";

    /** 成绩查询 */
    public static final String SCORE_CHECK = "https://www.school.example/score.aspx?sessionkey=%@";
}
