/*
 * Fills in OaShowListActivity for the headmaster's room bookings and adds a row tap. Rows come
 * from my_funcRoom of ResInforTwo and are drawn by OrderActivity's binder; tapping one passes the
 * booking's id to OrderAdminDoActivity.
 */
package com.selvabex.app.oashow;

import android.content.Intent;
import android.os.Bundle;

import com.selvabex.app.appointment.OrderActivity;
import com.selvabex.app.appointment.OrderAdminDoActivity;
import com.selvabex.app.appointment.bean.ResInforTwo;
import com.selvabex.app.appointment.bean.RoomDetail;
import com.selvabex.app.oashow.adapter.OaRowAdapter;

import java.util.List;

/**
 * 校长查看预约记录: every function-room booking of the school (review_funcRoom_record_headmaster),
 * page by page. A tap opens the booking in OrderAdminDoActivity without the review bar.
 */
public class BOrderActivity extends OaShowListActivity<RoomDetail> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // adapter exists only after super.onCreate has run initRecycler, so the listener must be
        // set after that call.
        adapter.setOnRowClickListener(new OaRowAdapter.OnRowClickListener<RoomDetail>() {
            @Override
            public void onRowClick(RoomDetail bean, int position) {
                Intent intent = new Intent(mActivity, OrderAdminDoActivity.class);
                // The bean comes from the adapter's current list at the tapped position.
                intent.putExtra("id_tag", bean.getId());
                intent.putExtra("delete", false);
                startActivity(intent);
            }
        });
    }

    @Override
    protected String getPageTitle() {
        return "预约统计";
    }

    @Override
    protected String getMethod() {
        return "review_funcRoom_record_headmaster";
    }

    @Override
    protected OaRowAdapter.Binder<RoomDetail> getRowBinder() {
        return OrderActivity.ROW_BINDER;
    }

    @Override
    protected List<RoomDetail> getRows(String result) {
        // A reply without my_funcRoom gives null, which the base class treats as an empty page.
        return gson.fromJson(result, ResInforTwo.class).getMy_funcRoom();
    }
}
