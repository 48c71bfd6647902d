/*
 * Wraps an ORMLite DAO for the SystemModel table, taken from the shared DBHelper, with
 * insert-or-update, delete, table reset and many filtered lookups. Every filtered lookup narrows
 * by sn first and then adds more equality or prefix conditions joined with AND. Some lookups sort
 * by name ascending or by click descending. Lookups return null rather than an empty list when
 * nothing matches, and each SQLException is printed and swallowed, so callers see null or no
 * effect instead of an exception. addList groups its writes under one savepoint on a thread-bound
 * connection, and deleteAll clears the table and resets its SQLite AUTOINCREMENT counter.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.SystemModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:数据库 系统模型类
 */
public class SystemModelDao {
    /**
     * Typed DAO keyed by Integer. The constructor sets it, deleteAll fetches it again, and every
     * other method reads it.
     */
    private Dao<SystemModel, Integer> systemModelDao;
    /**
     * Set by the constructor; deleteAll does not read it but looks up its own local helper
     * instead.
     */
    private DBHelper dbHelper;

    public SystemModelDao(Context context) {
        // If getInstance or getDao throws, the error is only printed and both fields stay null, so
        // this object then has no DAO to call.
        try {
            dbHelper = DBHelper.getInstance(context);
            systemModelDao = dbHelper.getDao(SystemModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加
     *
     * @param obj
     */
    public void add(SystemModel obj) {
        // createOrUpdate inserts when no row with the object's id exists and updates that row
        // otherwise, so adding the same object twice does not create a second row.
        try {
            systemModelDao.createOrUpdate(obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量创建或修改新实体(实体在库中不存在时创建，在库中存在时修改)
     *
     * @param entities
     */
    public void addList(List<SystemModel> entities) {
        // Returning early on null or empty input avoids opening a thread connection and a
        // savepoint for no work.
        if (entities == null || entities.isEmpty()) {
            return;
        }
        DatabaseConnection conn = null;
        Savepoint savepoint = null;
        try {
            // startThreadConnection binds one connection to the current thread, so each
            // createOrUpdate in the loop runs on it and falls under the savepoint set next.
            conn = systemModelDao.startThreadConnection();
            savepoint = conn.setSavePoint(null);
            for (SystemModel entity : entities) {
                systemModelDao.createOrUpdate(entity);
            }
            // Setting savepoint to null after the commit keeps the catch block from rolling back
            // work that was already committed.
            conn.commit(savepoint);
            savepoint = null;
        } catch (Exception e) {
            e.printStackTrace();
            if (conn != null && savepoint != null) {
                try {
                    conn.rollback(savepoint);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            // Runs on success and on failure alike, so a connection obtained above is handed back
            // to the DAO in both cases.
            if (conn != null) {
                try {
                    systemModelDao.endThreadConnection(conn);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除
     *
     * @param obj
     */
    public void delete(SystemModel obj) {
        try {
            // Deletes the row matching the object's id; if no row has that id, this reports no
            // error.
            systemModelDao.delete(obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除
     *
     * @param context
     */
    public void deleteAll(Context context) {
        try {
            // This local helper shadows the field, and the DAO field is reassigned from it before
            // the raw SQL runs.
            DBHelper dbHelper = DBHelper.getInstance(context);
            systemModelDao = dbHelper.getDao(SystemModel.class);
            // The rows are deleted before the sequence reset, so when the next insert draws id 1
            // the table is already empty.
            systemModelDao.executeRaw("delete from SystemModel");
            systemModelDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='SystemModel'");//设置id初始化从1开始
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改
     *
     * @param obj
     */
    public void update(SystemModel obj) {
        try {
            // update rewrites the row matched by the object's id. Unlike add it never inserts, so
            // an object with no stored row stays unsaved.
            systemModelDao.update(obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据id查找模型
     *
     * @param sn
     * @param id
     * @param category
     * @return
     */
    public SystemModel queryForid(String sn, String id, String category) {
        SystemModel systemModel = null;
        try {
            // sn, id and category must all match exactly. With no orderBy, when several rows
            // match, the one returned is simply the first in database order; null means no match
            // or a failed query.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("id", id).and().eq("category", category).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                systemModel = systemModelList.get(0);
                return systemModel;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like queryForid but compares the key and model columns in place of id and category,
     * and returns only the first match or null.
     */
    public SystemModel queryForKey(String sn, String keyId, String model) {
        SystemModel systemModel = null;
        try {
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("key", keyId).and().eq("model", model).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                systemModel = systemModelList.get(0);
                return systemModel;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 根据id查找模型列表
     *
     * @param sn
     * @param id
     * @param category
     * @return
     */
    public List<SystemModel> queryForlistid(String sn, String id, String category) {
        try {
            // Same three-column filter as queryForid, but it returns every matching row; the
            // result is null, not an empty list, when no row matches.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("id", id).and().eq("category", category).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据id和名称查找模型列表
     *
     * @param sn
     * @param id
     * @param name
     * @return
     */
    public List<SystemModel> queryForname(String sn, String id, String name) {
        try {
            // Exact match on sn, id and name; null when nothing matches or the query fails.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("id", id).and().eq("name", name).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据id查找模型列表
     *
     * @param sn
     * @param id
     * @param category
     * @return
     */
    public List<SystemModel> queryForlistidByLike(String sn, String id, String category) {
        try {
            // The category test is a prefix match: a category of "ab" gives the pattern "ab%",
            // which matches "ab" and "abc" but not "xab". Percent or underscore characters inside
            // category act as LIKE wildcards, and a null category becomes the text "null%".
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("id", id).and()
                    .like("category", category + "%").query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据id查找模型
     *
     * @param sn
     * @param id
     * @return
     */
    public SystemModel queryFormodelid(String sn, String id) {
        try {
            // Only sn and id are compared, so rows with different categories can share this pair;
            // the first row returned is chosen.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("id", id).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取系统模型列表
     *
     * @param sn
     * @param category
     * @param type
     * @return
     */
    public List<SystemModel> queryForcategory(String sn, String category, String type) {
        try {
            // Filters on sn, category and type; queryForstatus runs the identical query and
            // returns the same rows.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("category", category).and().eq("type", type).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取系统模型列表
     *
     * @param sn
     * @param type
     * @return
     */
    public List<SystemModel> queryFortype(String sn, String type) {
        try {
            // Matches sn and type only, so rows of every category and model with that type are
            // returned.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("type", type).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取系统模型列表
     *
     * @param sn
     * @param category
     * @param type
     * @return
     */
    public List<SystemModel> queryForstatus(String sn, String category, String type) {
        try {
            // Same filter as queryForcategory(sn, category, type), so both return the same rows
            // for the same arguments.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("category", category).and().eq("type", type).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param sn
     * @param category
     * @return
     */
    public List<SystemModel> queryForcat(String sn, String category) {
        try {
            // Matches sn and category only; null when empty or on error.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("category", category).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据分区查找模型列表
     *
     * @param sn
     * @param zoneid
     * @param subpageid
     * @return
     */
    public List<SystemModel> queryForzoneid(String sn, String zoneid, String subpageid) {
        try {
            // orderBy sorts the matches by name ascending, e.g. names "b", "a", "c" come back as
            // "a", "b", "c". If name is a text column the comparison is by text, so "10" sorts
            // before "9".
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().orderBy("name", true).where().eq("sn", sn).and().eq("zoneid", zoneid).and().eq("subpageid", subpageid).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据分区查找模型列表
     *
     * @param sn
     * @param zoneid
     * @param subpageid
     * @param model
     * @return
     */
    public List<SystemModel> queryFormodeid(String sn, String zoneid, String subpageid, String model) {
        try {
            // Same ascending name sort and zone and subpage filter as queryForzoneid, narrowed
            // further by model.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().orderBy("name", true).where().eq("sn", sn).and().eq("zoneid", zoneid).and()
                    .eq("subpageid", subpageid).and().eq("model", model).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据分区roomid查找模型列表
     *
     * @param sn
     * @param zoneid
     * @param rommid
     * @param subpageid
     * @return
     */
    public List<SystemModel> queryForroomid(String sn, String zoneid, String rommid, String subpageid) {
        try {
            // The rommid parameter is compared against the roomid column, along with sn, zoneid
            // and subpageid.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("zoneid", zoneid).and().eq("roomid", rommid)
                    .and().eq("subpageid", subpageid).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param sn
     * @param model
     * @return
     */
    public List<SystemModel> queryFormodel(String sn, String model) {
        try {
            // Matches sn and model only, in database order.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param sn
     * @param model
     * @param category
     * @return
     */
    public List<SystemModel> queryFormodeltype(String sn, String model, String category) {
        try {
            // The third parameter filters the category column, together with sn and model.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("category", category).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param sn
     * @param model
     * @param isChecked
     * @param zoneid
     * @return
     */
    public List<SystemModel> queryForchecked(String sn, String model, boolean isChecked, String zoneid) {
        try {
            // isChecked is bound as a boolean value, so true and false select disjoint sets of
            // rows for the given sn, model and zone.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("isChecked", isChecked)
                    .and().eq("zoneid", zoneid).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param sn
     * @param model
     * @param zoneid
     * @param subpageid
     * @return
     */
    public List<SystemModel> queryFordata(String sn, String model, String zoneid, String subpageid) {
        try {
            // Same four conditions as queryForMzone, which takes zoneid before model; the results
            // match for equal arguments.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("zoneid", zoneid)
                    .and().eq("subpageid", subpageid).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取
     *
     * @param sn
     * @param model
     * @param zoneid
     * @param category
     * @return
     */
    public List<SystemModel> queryForcategory(String sn, String model, String zoneid, String category) {
        try {
            // This four-string overload of queryForcategory filters on model and zoneid along with
            // category, and does not look at type.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("zoneid", zoneid)
                    .and().eq("category", category).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param sn
     * @param model
     * @param sceneType
     * @param zoneid
     * @return
     */
    public List<SystemModel> queryForscene(String sn, String model, String sceneType, String zoneid) {
        try {
            // Matches sn, model, sceneType and zoneid exactly; queryForAllScenes gives the same
            // rows across all zones.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("sceneType", sceneType).and().eq("zoneid", zoneid).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param sn
     * @param model
     * @param sceneType
     * @return
     */
    public List<SystemModel> queryForAllScenes(String sn, String model, String sceneType) {
        try {
            // Same three conditions as queryForAllscene, so the two return identical lists.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("sceneType", sceneType).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param sn
     * @param model
     * @param sceneType
     * @param isChecked
     * @return
     */
    public List<SystemModel> queryForcollect(String sn, String model, String sceneType, boolean isChecked) {
        try {
            // Like queryForAllScenes but keeps only rows whose isChecked equals the given boolean.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("sceneType", sceneType).and()
                    .eq("isChecked", isChecked).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 如果有点击过的，按点击次数进行排序
     *
     * @param sn
     * @param model
     * @return
     */
    public List<SystemModel> queryForAllDeviceBy(String sn, String model) {
        try {
            // Sorts matches by click descending, e.g. click counts 0, 5, 2 come back as 5, 2, 0;
            // rows with equal counts have no defined order among themselves.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().orderBy("click", false).where().eq("sn", sn).and().eq("model", model).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取 场景
     *
     * @param sn
     * @param model
     * @param sceneType
     * @return
     */
    public List<SystemModel> queryForAllscene(String sn, String model, String sceneType) {
        try {
            // Same query as queryForAllScenes.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("sceneType", sceneType).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param sn
     * @param zoneid
     * @param subpageid
     * @param model
     * @return
     */
    public List<SystemModel> queryForMzone(String sn, String zoneid, String subpageid, String model) {
        try {
            // Same four conditions as queryFordata, with zoneid and subpageid passed before model.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("zoneid", zoneid)
                    .and().eq("subpageid", subpageid).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param sn
     * @param model
     * @param subpageid
     * @return
     */
    public List<SystemModel> queryForsub(String sn, String model, String subpageid) {
        try {
            // No ordering is applied; queryForsubBy runs the same filter sorted by click
            // descending.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("subpageid", subpageid).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 如果有点击过的，按点击次数进行排序
     *
     * @param sn
     * @param model
     * @param subpageid
     * @return
     */
    public List<SystemModel> queryForsubBy(String sn, String model, String subpageid) {
        try {
            // Same filter as queryForsub, with the most-clicked rows first.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().orderBy("click", false).where().eq("sn", sn).and().eq("model", model).and().eq("subpageid", subpageid).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param sn
     * @param model
     * @param subpageid
     * @param category
     * @return
     */
    public List<SystemModel> queryForcat(String sn, String model, String subpageid, String category) {
        try {
            // This four-string overload of queryForcat narrows the sn and category match further
            // by model and subpageid.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("subpageid", subpageid).and().eq("category", category).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param sn
     * @param model
     * @param subpageid
     * @param id
     * @return
     */
    public List<SystemModel> queryForcatId(String sn, String model, String subpageid, String id) {
        try {
            // Returns a list even though id is matched, since several rows can share an id within
            // sn, model and subpageid.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("subpageid", subpageid).and().eq("id", id).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取
     *
     * @param sn
     * @param id
     * @param model
     * @param category
     * @return
     */
    public List<SystemModel> queryForModelSubid(String sn, String id, String model, String category) {
        try {
            // Matches sn, id, model and category; the three-argument overload below drops the
            // category condition.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("id", id).and().eq("model", model).and().eq("category", category).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取
     *
     * @param sn
     * @param id
     * @param model
     * @return
     */
    public List<SystemModel> queryForModelSubid(String sn, String id, String model) {
        try {
            // Without a category condition it returns rows of every category for this sn, id and
            // model.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("id", id).and().eq("model", model).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按名称筛选
     *
     * @param sn
     * @param name
     * @return
     */
    public List<SystemModel> queryForname(String sn, String name) {
        try {
            // Matches sn and name only, across all zones and models.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("name", name).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * 返回系统模型对象列表
     *
     * @return
     */
    public List<SystemModel> queryForAll() {
        // Starting with an empty list makes a failed query return an empty list instead of null,
        // unlike the filtered lookups. On success the DAO's list replaces it and holds every row
        // whatever its sn.
        List<SystemModel> systemModelList = new ArrayList<SystemModel>();
        try {
            systemModelList = systemModelDao.queryForAll();
            return systemModelList;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return systemModelList;
    }

    /**
     * @param sn
     * @param isChecked
     * @return
     */
    public List<SystemModel> queryForsign(String sn, boolean isChecked) {
        try {
            // Matches sn and the boolean isChecked column only.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("isChecked", isChecked).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * 筛选出相应的添加列表
     *
     * @param sn
     * @param isAdd
     * @return
     */
    public List<SystemModel> queryForadd(String sn, boolean isAdd) {
        try {
            // Matches sn and the boolean isAdd column; false returns the rows whose isAdd is
            // false.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("isAdd", isAdd).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * 筛选出相应的设备分区下面的设备模型列表
     *
     * @param sn
     * @param subpageid
     * @return
     */
    public List<SystemModel> queryFortypemodel(String sn, String subpageid) {
        try {
            // Matches sn and subpageid whatever the model, zone or category.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and()
                    .eq("subpageid", subpageid).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 筛选出相应的区域列表
     *
     * @param sn
     * @param zoneid
     * @param model
     * @return
     */
    public List<SystemModel> queryForzone(String sn, String zoneid, String model) {
        try {
            // Matches sn, zoneid and model in database order; queryForzoneorderBy runs the same
            // filter sorted by click.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("zoneid", zoneid)
                    .and().eq("model", model).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 筛选出相应的区域列表
     *
     * @param sn
     * @param zoneid
     * @param model
     * @return
     */
    public List<SystemModel> queryForzoneorderBy(String sn, String zoneid, String model) {
        try {
            // Same filter as queryForzone, sorted by click descending.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().orderBy("click", false).where().eq("sn", sn).and().eq("zoneid", zoneid).and()
                    .eq("model", model).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 筛选出相应的区域列表
     *
     * @param sn
     * @param zoneid
     * @param model
     * @param name
     * @return
     */
    public List<SystemModel> queryForname(String sn, String zoneid, String model, String name) {
        try {
            // This four-argument overload of queryForname adds zoneid and model to the sn and name
            // match.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("zoneid", zoneid)
                    .and().eq("model", model).and().eq("name", name).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 筛选出相应的区域列表
     *
     * @param sn
     * @param zoneid
     * @param model
     * @param roomid
     * @param subpageid
     * @return
     */
    public List<SystemModel> queryForroom(String sn, String zoneid, String model, String roomid, String subpageid) {
        try {
            // Requires all five columns to match, the narrowest filter here.
            List<SystemModel> systemModelList = systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("zoneid", zoneid)
                    .and().eq("model", model).and().eq("roomid", roomid).and().eq("subpageid", subpageid).query();
            if (systemModelList != null && systemModelList.size() > 0) {
                return systemModelList;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
