/*
 * Wraps an ORMLite Dao for PosterRightListBean rows. The constructor takes that Dao from the
 * DBHelper instance, and every method uses it. The write methods (add, addList, update and delete)
 * print any SQLException and return normally. The filtered queries turn a SQLException into a
 * RuntimeException, and queryForAll falls back to an empty list. addList just calls add for each
 * item, so each row is written on its own with no enclosing transaction.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.PosterRightListBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于海报右侧列表表的插入、修改、删除、查找操作。
 */
public class PosterRightListBeanDao {
	private DBHelper dbHelper;
	/**
	 * Stays null if getDao throws in the constructor, because that exception is only printed.
	 */
	private Dao<PosterRightListBean, Integer> posterRightListBeanDao;

	public PosterRightListBeanDao(Context context) {
		dbHelper = DBHelper.getInstance(context);
		try {
			posterRightListBeanDao = dbHelper.getDao(PosterRightListBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 插入
	 */
	public void add(PosterRightListBean oPosterRightListBean) {
		try {
			// createOrUpdate inserts when no row has this bean's id and updates that row
			// otherwise, so adding the same bean twice leaves one row.
			posterRightListBeanDao.createOrUpdate(oPosterRightListBean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 插入列表。
	 */
	public void addList(List<PosterRightListBean> oPosterRightListBeans) {
		// A null or empty list does nothing.
		if (oPosterRightListBeans == null || oPosterRightListBeans.isEmpty()) {
			return;
		}
		for (PosterRightListBean oPosterRightListBean : oPosterRightListBeans) {
			// Each item is a separate createOrUpdate; if one item fails, the failure is printed
			// and the loop goes on with the rest.
			add(oPosterRightListBean);
		}
	}
	

	/**
	 * 删除。
	 */
	public void delete(PosterRightListBean oPosterRightListBean) {
		try {
			posterRightListBeanDao.delete(oPosterRightListBean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修改
	 */
	public void update(PosterRightListBean oPosterRightListBean) {
		try {
			posterRightListBeanDao.update(oPosterRightListBean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据字段 查找pid查找海报 表中对象。
	 */
	public PosterRightListBean queryForpid(String sn, String id,
			String pid) {
		try {
			// All three columns must match; if several rows match, only the first one the query
			// returns is used, and no match gives null rather than an exception.
			List<PosterRightListBean> posterRightListBeanList = posterRightListBeanDao
					.queryBuilder().where().eq("sn", sn)
					.and().eq("id", id).and()
					.eq("pid", pid).query();
			if (posterRightListBeanList != null
					&& posterRightListBeanList.size() > 0) {
				return posterRightListBeanList.get(0);
			}
			return null;
		} catch (SQLException e) {
			e.printStackTrace();
			// Unlike the write methods, a query failure is rethrown unchecked, so callers cannot
			// mistake it for "no match".
			throw new RuntimeException("查找出现异常.");
		}
	}
	
	/**
	 * Returns every row matching sn, id and subpageid, or null (never an empty list) when none
	 * match.
	 */
	public List<PosterRightListBean> queryForsn(String sn, String id,
			String subpageid) {
		try {
			List<PosterRightListBean> posterRightListBeanList = posterRightListBeanDao
					.queryBuilder().where().eq("sn", sn)
					.and().eq("id", id).and()
					.eq("subpageid", subpageid).query();
			if (posterRightListBeanList != null
					&& posterRightListBeanList.size() > 0) {
				return posterRightListBeanList;
			}
			return null;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("查找出现异常.");
		}
	}

	/**
	 * 查找所有。
	 */
	public List<PosterRightListBean> queryForAll() {
		// This empty list is what callers get back if the query throws.
		List<PosterRightListBean> posterRightListBeans = new ArrayList<PosterRightListBean>();
		try {
			posterRightListBeans = posterRightListBeanDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return posterRightListBeans;
	}
}
