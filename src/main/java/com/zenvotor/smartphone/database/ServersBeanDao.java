/*
 * Wraps an ORMLite Dao for ServersBean rows, taken from the DBHelper instance in the constructor
 * and used by every method. Single-row writes print and swallow any SQLException. addList instead
 * writes the whole list inside one savepoint on a thread-bound connection, so the batch commits or
 * rolls back as a unit. deleteAll clears the table with raw SQL and resets its SQLite
 * autoincrement counter. The lookups by sid and by ip return the first match or null and rethrow
 * failures as RuntimeException, while queryForAll returns an empty list on failure.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.ServersBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务器表的增删改查。
 */
public class ServersBeanDao {
	private DBHelper dbHelper;
	private Dao<ServersBean, Integer> serversBeanDao;

	public ServersBeanDao(Context context) {
		dbHelper = DBHelper.getInstance(context);
		try {
			serversBeanDao = dbHelper.getDao(ServersBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 插入或更新。
	 */
	public void add(ServersBean oServersBean) {
		try {
			serversBeanDao.createOrUpdate(oServersBean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 批量插入服务器列表对象。
	 */
	public void addList(List<ServersBean> oServersBeans) {
		if (oServersBeans == null || oServersBeans.isEmpty())
			return;
		DatabaseConnection conn = null;
		Savepoint savePoint = null;
		try {
			// startThreadConnection gives a connection bound to this thread, which the
			// createOrUpdate calls below reuse so they all fall under the savepoint; it must be
			// released with endThreadConnection.
			conn = serversBeanDao.startThreadConnection();
			savePoint = conn.setSavePoint(null);
			for (ServersBean oServersBean : oServersBeans) {
				serversBeanDao.createOrUpdate(oServersBean);
			}
			conn.commit(savePoint);
			// Clearing the savepoint after the commit tells the finally block not to roll back; it
			// stays non-null only when something threw after it was set.
			savePoint = null;
		} catch (Exception e) {
			// Any failure, including one partway through the loop, is logged and the savepoint is
			// rolled back; the commit line is not reached.
			e.printStackTrace();
		} finally {
			if (conn != null) {
				try {
					if (savePoint != null) {
						// Undoes every insert or update made since the savepoint, so a failure on,
						// say, the third of five servers leaves none of the five written.
						conn.rollback(savePoint);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// Runs whenever a connection was obtained, whether the batch committed or
					// rolled back.
					serversBeanDao.endThreadConnection(conn);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 删除一条服务器表数据
	 */
	public void delete(ServersBean oServersBean) {
		try {
			serversBeanDao.delete(oServersBean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除全部服务器表数据，并重置自增序号
	 */
	public void deleteAll() {
		try {
			// The two statements run separately; setting seq to 0 in sqlite_sequence makes the
			// next generated id 1 again, and it changes nothing if that table has no ServersBean
			// row.
			serversBeanDao.executeRaw("delete from ServersBean");
			serversBeanDao
					.executeRaw("update sqlite_sequence SET seq = 0 where name ='ServersBean'");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新服务器表数据
	 */
	public void update(ServersBean oServersBean) {
		try {
			serversBeanDao.update(oServersBean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据服务器ID查询数据
	 */
	public ServersBean queryForid(String id) {
		try {
			// Matches on the sid column, not on the Dao's Integer key; when several rows match,
			// only the first is returned.
			List<ServersBean> serversBeanList = serversBeanDao.queryForEq(
					"sid", id);
			if (serversBeanList != null && serversBeanList.size() > 0) {
				return serversBeanList.get(0);
			}
			return null;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("查找出现异常.");
		}
	}

	/**
	 * 根据服务器IP获取服务器对象
	 */
	public ServersBean queryForip(String ip) {
		try {
			// Follows the same first-match-or-null rule as queryForid, keyed on the ip column.
			List<ServersBean> serversBeanList = serversBeanDao.queryForEq(
					"ip", ip);
			if (serversBeanList != null && serversBeanList.size() > 0) {
				return serversBeanList.get(0);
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
	public List<ServersBean> queryForAll() {
		// This empty list is returned if queryForAll throws.
		List<ServersBean> serversBeans = new ArrayList<ServersBean>();
		try {
			serversBeans = serversBeanDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return serversBeans;
	}
}
