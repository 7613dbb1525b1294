/*
 * Lets the user pick teacher contacts from a list grouped by department and returns the picks to
 * the caller. onCreate builds the toolbar and list, then requests the contacts asynchronously with
 * this activity as the Retrofit callback; onResponse parses the JSON result and rebuilds
 * contactGroup as flat rows, each department header (type 2) followed by its contacts (type 1),
 * and hands that list to ExplendAdapter. The search screen can return ids that are then marked
 * selected in the same list. Tapping the toolbar's OK entry joins the selected contacts' ids and
 * names into comma-separated strings and sets them as RESULT_OK data.
 */
package com.selvabex.app.late;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.selvabex.app.late.expand.ContactBean;
import com.selvabex.app.late.expand.ContactGroup;
import com.selvabex.app.late.expand.ContactIfor;
import com.selvabex.app.late.expand.ExplendAdapter;
import com.selvabex.app.late.expand.ResultContact;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.notice.GetTeaReq;
import com.selvabex.base.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LateContactsActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = LateContactsActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ExplendAdapter adapter;
    /**
     * Flat row list given to the adapter; initContacts clears and refills this same object and
     * comparisonContacts changes selection flags in place, so the adapter and activity share one
     * list.
     */
    private List<ContactGroup> contactGroup = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.late_contacts_group);
        initSQtoolbar();
        initRecycler();
        getTeaUser(true);//获取用户
    }

    @OnClick(R.id.search_tv)
    void setSearch() {
        Intent intent = new Intent(this, SearchContactActivity.class);
        startActivityForResult(intent, 1202);
    }

    private void initSQtoolbar() {
        toolbar.setTitle("联系人");
        toolbar.addMenuText(1, R.string.ok);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int id) {
                // Selection is read from the adapter's list, so it reflects whatever the adapter
                // currently holds.
                List<ContactGroup> groupsList = adapter.getList();
                String ids_tag = subIdStr(groupsList);
                Log.e("zxx", ids_tag);

                String names_tag = subNameStr(groupsList);

                // subIdStr returns an empty string when no contact row is selected, so the screen
                // stays open with a prompt instead of returning an empty result.
                if (StringJudge.isEmpty(ids_tag)) {
                    toastShow("请选择联系人");
                    return;
                }
                Intent intent = new Intent();
                // Ids and names line up by position because both helpers walk the same list with
                // the same filter; for example, selecting users A (id 7) and B (id 9) gives "7,9"
                // and "A,B".
                intent.putExtra("id_tag", ids_tag);
                intent.putExtra("name_tag", names_tag);
                setResult(RESULT_OK, intent);
                onPageBack();
            }
        });
    }

    private String subIdStr(List<ContactGroup> contacts) {
        StringBuilder ids = new StringBuilder();
        for (ContactGroup contact : contacts) {
            // Type 2 rows are department headers and carry no user, so they are skipped even if
            // marked selected.
            if (contact.getType() != 2) {
                if (contact.isSelected()) {
                    ids.append(contact.getUserid()).append(",");
                }
            }
        }
        String idstr = ids.toString();
        // Drops the trailing comma; with nothing appended the string stays empty and substring is
        // not called.
        if (idstr.length() > 0) {
            idstr = idstr.substring(0, idstr.length() - 1);
        }
        return idstr;
    }

    /**
     * Same walk and trimming as subIdStr, collecting usernames instead of user ids.
     */
    public static String subNameStr(List<ContactGroup> contacts) {
        StringBuilder names = new StringBuilder();
        for (ContactGroup contact : contacts) {
            if (contact.getType() != 2) {
                if (contact.isSelected()) {
                    names.append(contact.getUsername()).append(",");
                }
            }
        }
        String namestr = names.toString();
        if (namestr.length() > 0) {
            namestr = namestr.substring(0, namestr.length() - 1);
        }
        return namestr;
    }

    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.late_contact_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.late_contact_swip);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh fetches the whole list again. initContacts clears contactGroup, so
                // earlier selections are lost.
                getTeaUser(false);
            }
        });
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The whole list comes at once; only an empty list is fetched again.
                if (contactGroup.isEmpty())
                    getTeaUser(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new ExplendAdapter(this, contactGroup);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1202 is the request code setSearch uses; the ids come back as a string array list under
        // "id_tag", unlike the comma-joined string this activity returns under the same key.
        if (resultCode == RESULT_OK && requestCode == 1202) {
            List<String> ids = data.getStringArrayListExtra("id_tag");
            comparisonContacts(ids);

            // Same adapter calls as after a successful load, so the new selection flags are
            // redrawn.
            adapter.setList(contactGroup);
            adapter.setLoadState(2);
        }
    }

    /**
     * For each returned id, marks the first contact row with that userid as selected and stops
     * searching for that id, so a user listed under two departments is marked only once;
     * selections are only added, never cleared.
     */
    private void comparisonContacts(List<String> ids) {
        for (String id : ids) {
            for (ContactGroup contact : contactGroup) {
                if (contact.getType() != 2) {
                    if (id.equals(contact.getUserid())) {
                        contact.setSelected(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Only the onCreate call passes true; refresh and load-more fetch without the dialog. The
     * dialog is shown after enqueue, and onResponse or onFailure closes it.
     */
    public void getTeaUser(boolean hasDialog) {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();

        body.get_tea = new GetTeaReq();
        env.body = body;

        Call<ResEnv> teaCall = RetrofitGenerator.getWeatherInterfaceApi().notice_get_tea(env);
        teaCall.enqueue(this);
        if (hasDialog)
            showProgressDialog("...");
    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // Waits 200 ms before stopping the refresh spinner, and checks isRefreshing so a
            // spinner that is not running is left alone.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // The error toast comes before the top-activity check, so it is shown even when another
        // screen is on top.
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        // When this screen is not on top, the dialog and spinner are left as they are and the data
        // is not applied.
        if (!isActivity()) return;


        dismissProgressDialog();
        closeSwipeRefresh();

        ResEnv resEnv = response.body();
        if (resEnv != null) {
            ResBody body = resEnv.body;
            // Only the get_contacts_teaRes part is handled; a body without it leaves the list
            // unchanged.
            if (body.get_contacts_teaRes != null) {
                String result = body.get_contacts_teaRes.get_contacts_teaResult;

                ResultContact contacts = gson.fromJson(result, ResultContact.class);
                initContacts(contacts.getUserinfotx());
                adapter.setList(contactGroup);
                adapter.setLoadState(2);
            }
        } else {
            // With no parsed body, the request headers text is split with "/" by
            // StringUtils.getListToString and only the last piece is logged.
            String url = call.request().headers().toString().trim();
            List<String> list = StringUtils.getListToString(url, "/");
            Logger.e(list.get(list.size() - 1) + "--------er");
        }
    }

    /**
     * Each non-null department adds a header row, then its contacts; a department with no users
     * keeps its header. For example, D1 with users u1, u2 and an empty D2 give [D1 header, u1, u2,
     * D2 header].
     */
    private void initContacts(List<ContactIfor> contacts) {
        contactGroup.clear();

        for (ContactIfor ifor : contacts) {
            if (ifor == null) {
                continue;
            }

            // type 2: department header row
            ContactGroup group = new ContactGroup(2);
            group.setDepid(ifor.getDepid());
            group.setDepname(ifor.getDepname());
            contactGroup.add(group);

            if (StringJudge.isEmpty(ifor.getUserinfob())) {//这个学院是空的
                continue;
            }

            initContactBean(ifor.getDepid(), ifor.getUserinfob());
        }
    }

    private void initContactBean(String depid, List<ContactBean> beans) {
        for (ContactBean bean : beans) {
            // type 1: contact row
            ContactGroup group = new ContactGroup(1);
            // Each contact row carries its department's depid, which links it to the header row
            // added just before it.
            group.setDepid(depid);
            group.setUsername(bean.getUsername());
            group.setUserid(bean.getUserid());
            group.setHeadPic(bean.getHeadPic());
            group.setPhone1(bean.getPhone1());
            group.setPhone2(bean.getPhone2());
            contactGroup.add(group);
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Same top-activity guard as onResponse, so a failure on a hidden screen leaves the dialog
        // and spinner untouched and shows no toast.
        if (!isActivity()) return;
        dismissProgressDialog();
        closeSwipeRefresh();
        Logger.e("onFailure" + call.request().headers().toString());
        toastShow(R.string.fail_do_not);
    }

    //---------检验当前是不是本页面---------
    @Override
    public boolean isActivity() {
        // TAG is the simple class name, which AppLess.isTopActivy compares against the activity
        // currently on top.
        if (AppLess.isTopActivy(TAG)) {
            return true;
        } else {
            return false;
        }
    }
}
