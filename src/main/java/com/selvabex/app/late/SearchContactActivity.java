/*
 * Lets the user search teachers fetched from the server by name and return the ids of those they
 * tick. onCreate starts the Retrofit request, builds the list and wires the search box and
 * toolbar. onResponse flattens the reply into sourceDateList, which the adapter first shows whole.
 * Each keystroke hands the adapter a new filtered list, and the toolbar's OK action returns the
 * selected ids from whatever list the adapter holds.
 */
package com.selvabex.app.late;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvabex.app.late.expand.ContactBean;
import com.selvabex.app.late.expand.ContactGroup;
import com.selvabex.app.late.expand.ContactIfor;
import com.selvabex.app.late.expand.GroupChild;
import com.selvabex.app.late.expand.ResultContact;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.notice.GetTeaReq;
import com.selvabex.base.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.CharacterParser;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.listener.EmptyTextWatcher;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.ui.view.ClearEditText;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchContactActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {
    private static final String TAG = SearchContactActivity.class.getSimpleName();
    private ClearEditText clear_et;
    private  TextView tips_tv;
    private RecyclerView recyclerView;
    private SearchAdapter adapter;
    /**
     * These are the full, unfiltered rows. The adapter starts on this very list, so refilling it
     * in initContacts and redrawing shows every contact before any search.
     */
    private List<ContactGroup>  sourceDateList = new ArrayList<>();
    private CharacterParser characterParser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_search_layout);
        characterParser = new CharacterParser();//实例化汉字转拼音类
        // The request is enqueued before the adapter exists. This works because Retrofit on
        // Android delivers the callback on the main thread, which cannot happen until onCreate
        // returns.
        getTeaUser(false);
        initRecycler();
        initView();
        initSQToolbar();

    }

    private void  initSQToolbar(){
        toolbar.setTitle("联系人查找");
        toolbar.addMenuText(1, R.string.ok);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int tag) {
                // This reads the adapter's current list, so only rows under the present filter are
                // returned. After the search box is cleared that list is empty and the toast is
                // shown.
                List<ContactGroup> list=adapter.getList();
                if(StringJudge.isEmpty(subIdStr(list))){
                    toastShow("请选择联系人");
                    return;
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("id_tag",subIdStr(list));
                setResult(RESULT_OK, intent);
                onPageBack();
            }
        });
    }
    /**
     * Collects the userid of each selected CHILD row in list order, skipping group rows. For
     * example, three rows with the first and third ticked give a two-element list.
     */
    private ArrayList<String> subIdStr(List<ContactGroup> list){
        ArrayList<String> str_list=new ArrayList<>();
        for(ContactGroup bean:list){//遍历该组数据，取出老师
            if (bean.getType() == GroupChild.GROUP) {//跳过老师组不处理
                continue;//跳过循环
            }
            if (bean.isSelected()) {//获取选中的联系人
                str_list.add(bean.getUserid());
            }
        }
        return str_list;
    }

    /**列表配置*/
    public void initRecycler(){
        recyclerView=(RecyclerView)findViewById(R.id.contact_search_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL,1,ColorRgbUtil.getGrayText()));
        adapter=new SearchAdapter(this,sourceDateList);
        recyclerView.setAdapter(adapter);
    }
    private void initView() {
        clear_et = (ClearEditText) findViewById(R.id.clear_et);
        tips_tv=(TextView) findViewById(R.id.tips_tv);
        clear_et.addTextChangedListener(new EmptyTextWatcher() {
                                                     @Override
                                                     public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                         filterData(s.toString());
                                                     }
                                                 }
        );

    }
    /**
     * A contact matches when its name contains filterStr, or when the CharacterParser form of the
     * name starts with it; the test is case-sensitive. Each call builds a fresh list of the same
     * ContactGroup objects, so selections carry across searches.
     */
    private void filterData(String filterStr) {
        List<ContactGroup> filterDateList = new ArrayList<>();
        filterDateList.clear();
        // An empty query hands the adapter an empty list, so clearing the box shows no rows rather
        // than sourceDateList.
        if (TextUtils.isEmpty(filterStr)) {
            tips_tv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setList(filterDateList);
            adapter.setLoadState(2);
        }else {
            for (ContactGroup contact : sourceDateList) {
                //过滤条件1：根据联系人姓名筛选
                String name = contact.getUsername();
                if (name.indexOf(filterStr) != -1 || characterParser.getSelling(name).startsWith(filterStr)) {
                    filterDateList.add(contact);
                }
            }
            // With no match only the tip is shown, and the adapter keeps its previous list, which
            // the OK action still reads.
            if(filterDateList.size()==0){
                tips_tv.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else{
                tips_tv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setList(filterDateList);
                adapter.setLoadState(2);
            }
        }
    }
    /**获取联系人*/
    public void getTeaUser(boolean hasDialog) {
        // Builds a get_tea envelope and sends it asynchronously with this activity as the
        // callback. The optional progress dialog is shown after enqueueing and is dismissed in
        // onResponse or onFailure.
        ReqEnv env = new ReqEnv();
        ReqBody body=new ReqBody();
        body.get_tea=new GetTeaReq();
        env.body=body;
        Call<ResEnv> getTeaTask =RetrofitGenerator.getWeatherInterfaceApi().notice_get_tea(env);
        getTeaTask.enqueue(this);
        if(hasDialog) {
            showProgressDialog("...");
        }
    }
    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // The toast for a 500 status comes before the isActivity check, so it shows even when the
        // screen is not on top.
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        // When this screen is not the top activity, the reply is dropped and the dialog is left as
        // it is.
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        ResEnv resEnv=response.body();
        if(resEnv!=null){
            ResBody body= resEnv.body;
            // The inner result is a JSON string, which the inherited gson parses into
            // ResultContact before it is turned into rows.
            if(body.get_contacts_teaRes!=null){
                String get_contacts_teaResult=body.get_contacts_teaRes.get_contacts_teaResult;
                ResultContact resultContact = gson.fromJson(get_contacts_teaResult, ResultContact.class);
                initContacts(resultContact.getUserinfotx());
                adapter.setLoadState(2);
                Logger.e("zxx","notice_ : "+get_contacts_teaResult);
            }
        }else{
            // With no body, the request headers are split on '/' and only the last piece is
            // logged.
            List<String> parts=StringUtils.getListToString(call.request().headers().toString().trim(),"/");
            Logger.e(parts.get(parts.size()-1)+"--------er");
        }

    }


    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        Logger.e("onFailure" + call.request().headers().toString());
        toastShow(R.string.fail_do_not);
    }

    /**
     * Rebuilds sourceDateList from scratch, skipping null entries and departments with an empty
     * user list. For example, departments with three users, two users and none yield five CHILD
     * rows and no group rows.
     */
    private void initContacts(List<ContactIfor> list) {
        sourceDateList.clear();
        for (ContactIfor bean : list) {
            if (bean == null) {//空数据异常处理
                continue;//跳过循环
            }
            if(StringJudge.isEmpty(bean.getUserinfob())){//兼容老师组并无老师数据
                continue;
            }
            initContactBean(bean.getDepid(),bean.getUserinfob());
        }
    }
    /**
     * Every user becomes a CHILD row tagged with its department's depid and carrying name, id,
     * head picture and both phone numbers.
     */
    private void initContactBean(String depid,List<ContactBean> userInfo){
        for (ContactBean info : userInfo) {
            ContactGroup contact = new ContactGroup(GroupChild.CHILD);
            contact.setDepid(depid);
            contact.setUsername(info.getUsername());
            contact.setUserid(info.getUserid());
            contact.setHeadPic(info.getHeadPic());
            contact.setPhone1(info.getPhone1());
            contact.setPhone2(info.getPhone2());
            sourceDateList.add(contact);
        }
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
