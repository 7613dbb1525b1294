/*
 * Runs the home screen. On create it starts the upload service unless it is already running, loads
 * school news for the cover carousel, and logs in again when a user is stored. Covers are loaded
 * two news items per page. Only items whose image is not the placeholder logo are kept, and
 * further pages are requested until four covers are collected or a page comes back short. Each
 * resume refreshes the avatar and, for a logged-in user with no term id yet, asks the server for
 * the current term through Retrofit and stores it. Menu tiles open news lists or other screens.
 */
package com.selvabex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.selvabex.adapter.impl.FlipPagerAdapter;
import com.selvabex.app.login.IntegralMainActivity;
import com.selvabex.app.login.LoginActivity;
import com.selvabex.app.login.TermId;
import com.selvabex.app.micro.TreeActivity;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.request.GetTermReq;
import com.selvabex.app.news.NewsDetailActivity;
import com.selvabex.base.App;
import com.selvabex.base.Variables;
import com.selvabex.base.WcfActivity;
import com.selvabex.beans.SchoolNews;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.ui.activity.ClassNewsActivity;
import com.selvabex.ui.activity.SchoolNewsActicity;
import com.selvabex.ui.view.DotPointerLayout;
import com.selvabex.upload.UploadDataService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 功能：主界面
 */
public class HomeActivity extends WcfActivity implements View.OnClickListener, retrofit2.Callback<ResEnv> {

	private static final String TAG = "zxx";
	private ViewPager news_cover_viewpager;
	private DotPointerLayout dotPointerLayout;
	
	private FlipPagerAdapter pagerAdapter;
	private ImageView headPic;
	
	private ImageView defaultCover;

	/**
	 * Index 0 is left empty so tile N uses entry N of both menuids and titles; the two arrays must
	 * stay in step.
	 */
	private final String[] menuids = {"", "0209", "0202", "0216", "0208", "0211", "0205"};
	private final String[] titles = {"", "教育首位", "校园新闻", "魔方课程", "家校共育", "桐下读吧", "教育中心"};
	// 全部新闻
	private List<SchoolNews> schoolNewsList = new ArrayList<>();
	// 封面列表
	private List<SchoolNews> coverNewsList = new ArrayList<>();
	// 刷新任务
	private ParamsTask refreshTask;
	// 加载更多
	private ParamsTask loadMoreTask;

	private final String getnewslist = "getnewslist";
	// 新闻栏目 0202 校园新闻
	private final String programa_id = "0202";
	// 从0开始
	private int page = 0;
	// 每页2个数据
	private final int size = 2;
	private String search = "";
	
	/**
	 * The number of covers wanted: the adapter gets it through setNum, and isFull stops paging
	 * once this many are collected.
	 */
	private static final int DOT_COUNT = 4;
	private static final String JIAOYU_SHOUWEI = "0209";
	private static final String SCHOOL_NEWS = "0202";
	private static final String MOFANG_KECHENG = "0216";
	private static final String JIAXIAO_GONGYU = "0208";
	private static final String TONGXIA_DUBA = "0211";
	private static final String JIAOXUE_ZHONGXIN = "0205";

	/**
	 * Created in onCreate and used by onResponse to parse the term result.
	 */
	private Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
        // Keeps the upload service from being started a second time; the already-running case is
        // only logged.
        if (App.isServiceRunning(mActivity,"UploadDataService")) {
            Logger.e(TAG, "UploadDataService: ");
        }else{
            //启动服务
            Intent serviceIntent = new Intent(App.getApp().getApplicationContext(), UploadDataService.class);
            startService(serviceIntent);
        }
		gson = new Gson();
		initAll();
		//登录
		if (Variables.user!=null){
			startLogin();
		}
    }

	@Override
	protected void onResume() {
		super.onResume();
		refreshHeadPic();
		// Runs only when a user is stored and no term id is set yet; a successful reply fills
		// Variables.teId, so later resumes skip the request.
		if (Variables.user!=null&& Variables.teId.equals("")) {
			getTerm();
		}
	}

	private void startLogin() {
		String tuiSongId = UserPreferences.getInstance().getTuiSongId();
		// A missing push id is sent as an empty string, so the parameter array holds no null.
		if (tuiSongId==null){
			tuiSongId="";
		}
		// Parameter order for the login call: user name, password, user type ("1" for "stu"
		// accounts, "2" otherwise), push id, platform.
		Object[] objects = new Object[]{
				Variables.user.getUsername(),
				Variables.user.getPwd(),
				Variables.user.getUsertype().equals("stu")?"1":"2",//1 学生
				tuiSongId,
				"and"//安卓传：and
		};
		// The task name "login" lets onSuccess tell this reply apart from the news tasks.
		ParamsTask task = new ParamsTask(objects,"login", "login");
		execute(task);
	}

	private void refreshHeadPic(){
	    // Without a user or an avatar address, the bundled default image is shown; both paths crop
	    // to a circle.
	    if (Variables.user!=null&& Variables.user.getHeadPic()!=null){
			Glide.with(mActivity).load(Variables.user.getHeadPic()).apply(new RequestOptions().circleCrop()).into(headPic);
		}else{
			Glide.with(mActivity).load(R.drawable.user).apply(new RequestOptions().circleCrop()).into(headPic);
		}
	}
	
	private void initAll() {
		initViews();
		// initViews must run first, because news replies use the pager adapter, dot layout and
		// default cover that it sets up.
		refresh();
	}

	private void initViews() {
		headPic = (ImageView) findViewById(R.id.right_image);
		setOnClickListener(this, R.id.home_function1, R.id.home_function2, R.id.home_function3, R.id.home_function4, R.id.home_function5, R.id.home_function6, R.id.home_function7, R.id.home_function8, R.id.home_function9, R.id.right_rela);
		
		defaultCover = (ImageView) findViewById(R.id.deflaut_cover);
		news_cover_viewpager = (ViewPager) findViewById(R.id.news_cover_viewpager);
		dotPointerLayout = (DotPointerLayout) findViewById(R.id.dotPointerLayout);
		
		initCover();
	}
	
	private void initCover() {
		pagerAdapter = new FlipPagerAdapter(mActivity, schoolNewsList, news_cover_viewpager);
		pagerAdapter.setNum(DOT_COUNT);
		news_cover_viewpager.setAdapter(pagerAdapter);
		// Page changes and cover clicks come back through this listener, which drives the dots,
		// the touch handling, opening a story and reloading.
		pagerAdapter.setOnExtraPageChangeListener(onExtraPageChangeListener);
	}

	private void refresh() {
		// 刷新最初的角标
		page = 0;
		// Arguments for getnewslist, in order: column id, page index, page size, search text.
		Object[] objects = new Object[] { programa_id, page, size, search };
		// The task name decides in onSuccess whether the cover list is cleared first.
		refreshTask = new ParamsTask(objects, getnewslist, "refreshTask");
		execute(refreshTask);

	}

	private void loadMore() {
		// Pages move forward one at a time; refresh and onError set the counter back to 0.
		page++;
		Object[] objects = new Object[] { programa_id, page, size, search };
		loadMoreTask = new ParamsTask(objects, getnewslist, "loadMoreTask");
		execute(loadMoreTask);
	}

	@Override
	public boolean onSuccess(String result, WcfTask task) {
		String taskName = task.getName();
		// The login reply is only logged and never reaches the news parsing below.
		if(taskName.equals("login")){
		    Logger.e(TAG, "onSuccess: "+result);
			return false;
		}
		List<SchoolNews> list = JsonParser.getSchoolNewsList(result);
		// Only a refresh starts the cover list over; a loadMore reply adds to what earlier pages
		// collected. Example: page 0 gives 1 usable cover and page 1 gives 2, so the list holds 3
		// and page 2 is requested.
		if(taskName.equals("refreshTask")){
			coverNewsList.clear();
		}
		// isFull adds qualifying items to coverNewsList as it checks. Short of 4, the next page is
		// requested only while the server still returns full pages.
		if(isFull(list)){
			pagerAdapter.notifyDataSetChanged(coverNewsList);
			// Jumps to adapter position 1 without animation; the page listener maps adapter
			// positions back to dot indexes through getFactPos.
			news_cover_viewpager.setCurrentItem(1, false);
			dotPointerLayout.setDotNum(coverNewsList.size());
			defaultCover.setVisibility(View.GONE);
		}else if(list.size() >= size){
			//查找不到4个封面图片就再查找下一页
			loadMore();
		}
		return false;
	}

	@Override
	public void onError(WcfTask task) {
		if(task.getName().equals("admin")){
			toastShow("网络异常！权限获取失败");
		}else{
			toastShow("加载失败,点击图片重新加载");
			// Page goes back to 0 so paging starts from the first page again; the toast invites a
			// tap on the cover, which reaches onReload and refresh.
			page = 0;
		}
	}
	
	private boolean isFull(List<SchoolNews> list){
		for(SchoolNews bean : list){
			// Items whose image is the placeholder logo are skipped, so only news with its own
			// picture becomes a cover.
			if(!bean.getNewslist_image().equals("http://www.school.example/clientbin/logo.png")){
				coverNewsList.add(bean);
			}
		}
		// Uses >= so an overshoot still counts: 3 collected plus 2 new gives 5, and all 5 are
		// handed to the carousel.
		return coverNewsList.size() >= DOT_COUNT;
	}

	private FlipPagerAdapter.OnExtraPageChangeListener onExtraPageChangeListener = new FlipPagerAdapter.OnExtraPageChangeListener() {
		@Override
		public void onExtraPageSelected(int position) {
			dotPointerLayout.setSelectedItem(pagerAdapter.getFactPos(position));
		}

		@Override
		public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Stops the parent from taking over the touch stream while the pager scrolls, so
			// horizontal swipes stay with the carousel.
			news_cover_viewpager.getParent().requestDisallowInterceptTouchEvent(true);
		}
		@Override
		public void onClick(View v, int position, List<SchoolNews> list) {
			Intent intent = new Intent(HomeActivity.this, NewsDetailActivity.class);
			Bundle bundle = new Bundle();
			// position indexes the list the adapter passes in; the news id and detail address
			// travel under newsId and newsUrl.
			bundle.putString("newsId", list.get(position).getNews_id());
			bundle.putString("newsUrl", list.get(position).getNews_info_detailed());
			intent.putExtras(bundle);
			startActivity(intent);
		}

		@Override
		public void onReload() {
			refresh();
		}
	};

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Tiles 1 to 6 open the same news list screen with their own column id and title; tiles 7
		// to 9 open fixed screens.
		switch (id) {
			case R.id.home_function1:
				startSchoolNews(menuids[1], titles[1]);
				break;
			
			case R.id.home_function2:
				startSchoolNews(menuids[2], titles[2]);
				break;
			
			case R.id.home_function3:
				startSchoolNews(menuids[3], titles[3]);
				break;
			
			case R.id.home_function4:
				startSchoolNews(menuids[4], titles[4]);
				break;
			
			case R.id.home_function5:
				startSchoolNews(menuids[5], titles[5]);
				break;
			
			case R.id.home_function6:
				startSchoolNews(menuids[6], titles[6]);
				break;
			case R.id.home_function7:
				startActivity(new Intent(this, TreeActivity.class));
				break;
			case R.id.home_function8:
				startActivity(new Intent(this, ClassNewsActivity.class));
				break;
			case R.id.home_function9:
				startActivity(new Intent(this, OaActivity.class));
				break;
			case R.id.right_rela:
				// The avatar area leads to login when nobody is signed in, and otherwise to
				// IntegralMainActivity.
				if (Variables.user == null){
					startActivity(new Intent(this, LoginActivity.class));
				}else {
					startActivity(new Intent(this,IntegralMainActivity.class));
				}
				break;

			default:
				break;
		}
	}

	private void startSchoolNews(String menuId, String pageTitle) {
		Intent intent = new Intent(HomeActivity.this, SchoolNewsActicity.class);
		Bundle bundle = new Bundle();
		bundle.putString("menuid", menuId);
		bundle.putString("title", pageTitle);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void getTerm(){
		ReqEnv env = new ReqEnv();
		ReqBody body = new ReqBody();
		body.termReq = new GetTermReq();
		env.body = body;
		// enqueue sends the call in the background and reports back through onResponse or
		// onFailure on this activity, which implements the Retrofit callback.
		RetrofitGenerator.getWeatherInterfaceApi().get_current_term(env).enqueue(this);
	}

	@Override
	public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
		Logger.e("onResponse: "+response.code());
		// Replies that arrive after this screen is no longer on top are ignored.
		if (!isActivity()) {
			return;
		}
		dismissProgressDialog();
		// A 500 status shows a toast but processing goes on; Retrofit gives no parsed body for an
		// error status, so the else branch below runs.
		if (response.code()==500){
			toastShow("数据出差了");
		}
		ResEnv resEnv = response.body();
		if (resEnv!=null){
			ResBody body = resEnv.body;
			if (body.termResponse!=null){
				String termResult = body.termResponse.termResult;
				if (JsonParser.isSuccess(termResult)){
					// The id is kept in Variables.teId and also saved in preferences, so onResume
					// stops asking for it.
					TermId termId = gson.fromJson(termResult, TermId.class);
					Variables.teId = termId.getTerm().getId();
					UserPreferences.getInstance().saveTermId(Variables.teId);
				}else {
					String errorCode = JsonParser.getErrorCode(termResult);
					toastShow(errorCode+"\n提示：部分功能将无法使用请稍后再试！");
				}
			}
		}else {
			String headers = call.request().headers().toString();
			// Splits the request headers on "/" and logs the last piece; for "a/b/c" it logs "c".
			List<String> stringToList = StringUtils.getListToString(headers.trim(), "/");
			String errorMsg = stringToList.get(stringToList.size()-1);
			Logger.e(errorMsg+"--------er");
		}
	}

	@Override
	public void onFailure(Call<ResEnv> call, Throwable t) {
		if (!isActivity()) {
			return;
		}
		Logger.e("onFailure" + call.request().headers().toString());
		// The progress dialog is dismissed on failure too, but only after the top-screen check.
		dismissProgressDialog();
	}

	@Override
	public boolean isActivity() {
		// The check is made by the simple class name, like the other screens.
		return AppLess.isTopActivy(HomeActivity.class.getSimpleName());
	}
}
