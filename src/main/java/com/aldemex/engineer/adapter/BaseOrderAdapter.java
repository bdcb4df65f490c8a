/*
 * Base ListView adapter that shows a list of T through holder objects that subclasses create in
 * getHolder. For each row, getView reuses the recycled view's holder only when that holder was
 * last bound to the same position; otherwise it asks for a new one. It then binds the position,
 * the selected index, a last-row flag and the data item. It also keeps a registry of bound
 * holders, one per position, guarded by the registry's own lock. getItemHolders returns a snapshot
 * of that registry, and gotoLastPosition scans it.
 */
package com.aldemex.engineer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.aldemex.engineer.Holder.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/** 流水订单，列表显示
 */
public abstract class BaseOrderAdapter<T> extends BaseAdapter {
	private static final String TAG = BaseOrderAdapter.class.getSimpleName();

    protected Context context;

	protected List<T> mDatas;

	/**
	 * Holders most recently bound by getView. Entries are added and removed only while
	 * synchronized on this list.
	 */
	private List<BaseHolder<T>> mItemHolders;
	/**
	 * -1 means no row is selected. getView hands the value to each holder it binds, and
	 * setSelectItem does not notify, so visible rows pick up a change only when they are next
	 * rebound.
	 */
	private int selectItem = -1;
	
	public BaseOrderAdapter(Context context, List<T> list) {
		this.mDatas = list;
		this.context = context;
		mItemHolders = new ArrayList<BaseHolder<T>>();
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		// Returns null for a null or empty list. Otherwise it indexes directly, so a position
		// outside the list throws.
		return mDatas == null || mDatas.size() == 0 ? null : mDatas.get(position);
	}

	protected abstract BaseHolder<T> getHolder(int pos);

	public List<BaseHolder<T>> getItemHolders() {
		synchronized (mItemHolders) {
			// Copies under the lock, so callers can iterate the result while getView keeps
			// changing the registry.
			return new ArrayList<>(mItemHolders);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		BaseHolder<T> holder = null;
		// A recycled view keeps its holder only if the tag is a BaseHolder whose current position
		// equals pos. For example, a view last bound to row 3 and now requested for row 7 gets a
		// fresh holder from getHolder(7).
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof BaseHolder)) {
			holder = getHolder(pos);
		} else {
			/* 如果和当前的holder匹配，则复用convertview，否则new 这可能是和view的复用机制有关 */
			if (getHolder(pos) != null) {
				BaseHolder<T> tempholder = (BaseHolder<T>) convertView.getTag();
				if (pos != tempholder.getCurrentPosition()) {
					holder = getHolder(pos);
				} else {
					holder = (BaseHolder<T>) convertView.getTag();
				}
			}
		}

		holder.setCurrentPosition(pos);
		holder.setSelectedPosition(selectItem);
		View rootView = holder.getRootView();
		holder.setLastPosition(pos == getCount() - 1);
		holder.setData(mDatas.get(pos));
		synchronized (mItemHolders) {
			// Walks backwards so that removing by index does not skip the next entry. It drops
			// this same holder and any other holder recorded at pos, so a position never has more
			// than one registry entry.
			for (int i = mItemHolders.size() - 1; i >= 0; i--) {
				BaseHolder<T> old = mItemHolders.get(i);
				if (old == holder || old.getCurrentPosition() == pos) {
					mItemHolders.remove(i);
				}
			}
			mItemHolders.add(holder);
		}
		return rootView;
	}

	/** 返回Holder的最大位置，一般情况下为最后一次加载的子项
	 */
	public int gotoLastPosition() {
		// Stays -1 when no holder has been bound yet.
		int maxPos = -1;
		for (BaseHolder<T> holder : mItemHolders) {
			int curPos = holder.getCurrentPosition();
			if (curPos > maxPos) {
				maxPos = curPos;
			}
		}
		return maxPos;
	}

	/** 移除数据
	 * @param postion   位置
	 */
	public void removeData(int postion) {
		// Positions at or past the list size are ignored without notifying.
		if (mDatas != null && mDatas.size() > postion) {
			mDatas.remove(postion);
			notifyDataSetChanged();
		}
	}

	/** 设置数据
	 * @param list   参数
	 */
	public void setData(List<T> list) {
		// The list reference is stored as given, so later edits the caller makes to it appear on
		// the next notify.
		this.mDatas = list;
		notifyDataSetChanged();
	}
}
