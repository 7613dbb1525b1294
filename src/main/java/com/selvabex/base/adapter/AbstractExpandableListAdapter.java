/*
 * Builds expandable rows from two layouts named by a ResInfo, fetched from the subclass on first
 * inflate and reused. Each row keeps a DataViewHolder in its tag, so a recycled row skips
 * inflating and id lookups and only goes through renderGroupData or renderChildData. Children are
 * never stored: each call to getChildrenCount or getChild finds them again by reflection on the
 * group object. For example, a SchoolGrade with three classes reports three children, which are
 * its three SchoolClass items.
 */
package com.selvabex.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * An expandable list adapter driven by a ResInfo: group rows come from groupLayout (views in
 * groupIds kept in the row's DataViewHolder), child rows from childLayout (childIds). The children
 * of a group are the items of the list its public no-argument List getter returns (for example
 * SchoolGrade.getSchoolClassList()).
 */
public abstract class AbstractExpandableListAdapter<T> extends BaseExpandableListAdapter {

    protected Context context;
    protected List<T> data;
    private ResInfo resInfo;

    public AbstractExpandableListAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public abstract ResInfo getResInfo();

    public abstract void renderGroupData(int groupPosition, DataViewHolder dataViewHolder, List<T> data,
                                         boolean isExpanded);

    public abstract void renderChildData(int groupPosition, int childPosition, DataViewHolder dataViewHolder,
                                         List<T> data);

    /**
     * Finds the children of one group by calling the first public, non-static, no-argument method
     * of the group's runtime class that returns a List. A null group, or no such method, gives
     * null.
     */
    private List<?> childList(int groupPosition) {
        T group = data.get(groupPosition);
        if (group == null) {
            return null;
        }
        // getMethods() returns methods in no set order, so the choice is fixed only when the group
        // type has exactly one such getter. For SchoolGrade, getSchoolClassList is the only one,
        // because getGradename and the Object methods return no List.
        for (Method method : group.getClass().getMethods()) {
            if (method.getParameterTypes().length == 0 && List.class.isAssignableFrom(method.getReturnType())
                    && !Modifier.isStatic(method.getModifiers())) {
                // A getter that throws, or cannot be called, is treated as having no children.
                try {
                    return (List<?>) method.invoke(group);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list counts as zero children, so that group shows no child rows.
        List<?> children = childList(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public T getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids repeat across groups (the first child of every group is 0), so they are not stable;
     * hasStableIds below says so.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the subclass's ResInfo the first time a row is inflated. While getResInfo returns
     * null, it is asked again on each call.
     */
    private ResInfo resInfo() {
        if (resInfo == null) {
            resInfo = getResInfo();
        }
        return resInfo;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        DataViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resInfo().groupLayout, parent, false);
            holder = new DataViewHolder(convertView, resInfo().groupIds);
            convertView.setTag(holder);
        } else {
            holder = (DataViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, with isExpanded passed through so the row can show
        // whether it is open.
        renderGroupData(groupPosition, holder, data, isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        DataViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resInfo().childLayout, parent, false);
            holder = new DataViewHolder(convertView, resInfo().childIds);
            convertView.setTag(holder);
        } else {
            holder = (DataViewHolder) convertView.getTag();
        }
        renderChildData(groupPosition, childPosition, holder, data);
        return convertView;
    }

    /**
     * groupIds and childIds may be null; their views are then looked up on first use.
     */
    public static class ResInfo {
        public int groupLayout;
        public int childLayout;
        public int[] groupIds;
        public int[] childIds;
    }

    /**
     * The views of one row, looked up once by id.
     */
    public static class DataViewHolder {
        private View rootView;
        private SparseArray<View> views = new SparseArray<>();

        public DataViewHolder(View rootView, int[] ids) {
            this.rootView = rootView;
            if (ids != null) {
                for (int id : ids) {
                    views.put(id, rootView.findViewById(id));
                }
            }
        }

        /**
         * A missing id is cached as null, and a null entry reads as absent, so it is looked up
         * again on every call. The cast throws ClassCastException if the view is not of the asked
         * type.
         */
        public <V> V getView(Class<V> clazz, int id) {
            View view = views.get(id);
            if (view == null) {
                view = rootView.findViewById(id);
                views.put(id, view);
            }
            return clazz.cast(view);
        }
    }
}
