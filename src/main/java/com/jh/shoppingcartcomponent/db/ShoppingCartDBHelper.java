/*
 * Keeps a local copy of each user's shopping cart in the "shoppingcarttable" table of the shared
 * QGPDBHelper. getCartItemValues turns GetShoppongCartItemsRes objects into rows, and the two read
 * methods build them back from a cursor using the same column names. Updates and deletes find a
 * row by user id plus cart item id, while the merge lookup matches goods id, stock id and attrs.
 * The list form of addToShoppingCart replaces a user's rows wholesale, whereas the other writers
 * change single rows. Errors are caught and printed, so callers get an empty list, null, false or
 * nothing instead of an exception.
 */
package com.jh.shoppingcartcomponent.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.jh.qgp.db.QGPDBHelper;
import com.jh.shoppingcartcomponent.dto.GetShoppongCartItemsRes;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShoppingCartDBHelper {

    /**
     * Created on the first getInstance call; that method is synchronized, so two threads cannot
     * each build their own copy.
     */
    private static ShoppingCartDBHelper instance;
    /**
     * Every query and write goes through this helper, and the read and existence methods also use
     * it as their lock object.
     */
    private QGPDBHelper helper;

    private ShoppingCartDBHelper() {
        helper = QGPDBHelper.getInstance();

    }

    public synchronized static ShoppingCartDBHelper getInstance() {
        if (instance == null) {
            instance = new ShoppingCartDBHelper();
        }
        return instance;
    }

    /**
     * Replaces the user's cart rows with the list: a user with 3 rows who passes 2 items ends up
     * with exactly those 2 rows. A null or empty list returns before deleteAll, so the old rows
     * stay. If building or inserting a row throws, the loop stops, keeping the rows inserted so
     * far while the old ones are already gone.
     */
    public synchronized void addToShoppingCart(List<GetShoppongCartItemsRes> dtos, String userId) {
        if (dtos == null || dtos.size() == 0) {
            return;
        }

        // Clearing first keeps a resync from stacking duplicate rows on top of the previous copy.
        deleteAll(userId);

        ContentValues values;
        try {
            for (GetShoppongCartItemsRes dto : dtos) {
                values = getCartItemValues(dto, userId);

                helper.insert("shoppingcarttable", values);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按购物车条目id逐条更新本地购物车数据
     */
    public void replaceToShoppingCart(List<GetShoppongCartItemsRes> dtos, String userId) {
        // Rows not named in the list are left alone, and nothing is deleted here, unlike the list
        // form of addToShoppingCart.
        if (dtos == null || dtos.size() == 0) {
            return;
        }
        ContentValues values;
        try {
            for (GetShoppongCartItemsRes dto : dtos) {
                values = getCartItemValues(dto, userId);

                // Every column is rewritten from the item, including userid and
                // goods_shoppingcart_id, which hold the same values the where clause matches on.
                helper.update("shoppingcarttable", values, "goods_shoppingcart_id = ? and userid = ? ",
                        new String[]{dto.getShopCartItemId(), userId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts one row without checking for an existing one; hasExistGoods is the lookup that
     * checks by goods id and stock id.
     */
    public void addToShoppingCart(GetShoppongCartItemsRes dto, String userId) {
        if (dto == null) {
            return;
        }
        ContentValues values;
        try {
            values = getCartItemValues(dto, userId);

            helper.insert("shoppingcarttable", values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * geShoppingCartDTOs and getShoppingCartDTO read these same column names back, so a column
     * added or renamed here must change there too.
     */
    private ContentValues getCartItemValues(GetShoppongCartItemsRes dto, String userId) {
        ContentValues values;
        values = new ContentValues();
        values.put("userid", userId);
        // The add time is stored as its milliseconds in text, e.g. a Date at 1000 ms becomes
        // "1000"; the readers turn it back with Long.parseLong.
        values.put("goods_add_time", "" + dto.getAddShopCartTime().getTime());
        values.put("goods_attrs", dto.getSize());
        values.put("goods_id", dto.getId());
        values.put("goods_imgurl", dto.getPic());
        values.put("goods_limitbuyeach", dto.getLimitBuyEach());
        values.put("goods_limitbuytotal", dto.getLimitBuyTotal());
        values.put("goods_name", dto.getName());
        values.put("goods_price", dto.getGoodsPrice());
        values.put("goods_num", dto.getCommodityNumber());
        values.put("goods_shoppingcart_id", dto.getShopCartItemId());
        values.put("goods_shoppingcart_state", dto.getShopCartState());
        values.put("goods_State", dto.getState());
        values.put("goods_stock", dto.getStock());
        values.put("goods_stockid", dto.getCommodityStockId());
        values.put("shop_id", dto.getAppId());
        values.put("shop_name", dto.getAppName());
        return values;
    }

    /**
     * Runs one delete per id for this user. ids must not be null, since size() is called before
     * the try. An exception stops the loop, leaving earlier ids already deleted.
     */
    public void delete(String userId, List<String> ids) {
        if (ids.size() == 0) {
            return;
        }
        try {
            for (String id : ids) {
                helper.delete("shoppingcarttable", "goods_shoppingcart_id = ? and userid = ? ",
                        new String[]{id, userId});
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.println("delete error");
        }
    }

    /**
     * Removes every row of this user and no other user's rows.
     */
    public void deleteAll(String userId) {
        try {
            helper.delete("shoppingcarttable", "userid = ? ", new String[]{userId});
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.println("delete error");
        }
    }

    /**
     * Moves a cart item to new attrs and stock id. If another row of this user already holds the
     * same goods, stock id and attrs, that row is removed and its count folded into this item.
     * Example: item A with count 2 switches to the options of row B with count 3; B is deleted, A
     * gets goods_num 5, and B's data with count 5 is returned. Without a merge, or on an error,
     * the result is null.
     */
    public GetShoppongCartItemsRes updateAttrs(String userId, GetShoppongCartItemsRes dto, String attrs, String commodityStockId) {
        GetShoppongCartItemsRes result = null;
        try {

            ContentValues cv = new ContentValues();
            cv.put("goods_attrs", attrs);
            cv.put("goods_stockid", commodityStockId);

            // The lookup runs before the update. The item's own row, which it finds when the same
            // attrs are chosen again, is not merged into itself.
            GetShoppongCartItemsRes tempShoppingCartDTO = getShoppingCartDTO(userId,
                    dto.getId(), commodityStockId, attrs);
            // The lookup trims attrs such as "red," to "red" before matching, while cv stores
            // attrs exactly as passed.
            if (tempShoppingCartDTO != null && !TextUtils.equals(tempShoppingCartDTO.getShopCartItemId(), dto.getShopCartItemId())) {
                tempShoppingCartDTO.setCount(tempShoppingCartDTO.getCommodityNumber() + dto.getCommodityNumber());
                result = tempShoppingCartDTO;


                List<String> ids = new ArrayList<String>();
                ids.add(tempShoppingCartDTO.getShopCartItemId());
                delete(userId, ids);//把老数据删除

                // The summed count goes on this item's row, which survives, while the other row
                // was deleted just above.
                cv.put("goods_num", (tempShoppingCartDTO.getCommodityNumber() + dto.getCommodityNumber()));
            }
            // Runs with or without a merge; without one only goods_attrs and goods_stockid change.
            helper.update("shoppingcarttable", cv, "goods_shoppingcart_id = ? and userid = ? ",
                    new String[]{dto.getShopCartItemId(), userId});
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.println("update  error");
        }
        return result;
    }

    /**
     * Sets goods_num for one row of this user to the given count as is; no range check is made.
     */
    public void updateGoodsCount(String userId, String shopCartId, int count) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("goods_num", count);
            helper.update("shoppingcarttable", cv, "goods_shoppingcart_id = ? and userid = ? ",
                    new String[]{shopCartId, userId});

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.println("update  error");
        }
    }

    /**
     * True when the user has at least one row for this shop. A null userId or appId returns false
     * without a query, and so does a failed query.
     */
    public boolean hasExistShop(String userId, String appId) {
        boolean result = false;
        Cursor cursor = null;
        int count = 0;
        if (userId != null && appId != null) {
            try {
                synchronized (helper) {
                    cursor = helper.query("shoppingcarttable", new String[]{
                                    "_id"
                            },
                            "shop_id = ? and userid = ? ", new String[]{
                                    appId,
                                    userId
                            }, null, null, null, null
                    );
                    // The count is read inside the lock, before finally closes the cursor.
                    count = cursor.getCount();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.println("hasExistShop error");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (count > 0) {
                result = true;
            }
        }
        return result;
    }


    /**
     * Matches goods id and stock id only; attrs are not compared, unlike getShoppingCartDTO.
     */
    public boolean hasExistGoods(String userId, String stockId, String goodsId) {
        boolean result = false;
        Cursor cursor = null;
        int count = 0;
        if (userId != null && stockId != null && goodsId != null) {
            try {
                synchronized (helper) {
                    cursor = helper.query("shoppingcarttable",
                            new String[]{
                                    "_id"
                            },
                            "goods_id = ? and goods_stockid = ? and userid = ? ",
                            new String[]{goodsId, stockId, userId}, null, null, null, null
                    );

                    count = cursor.getCount();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.println("hasExistShop error");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (count > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns all of this user's rows ordered by goods_add_time descending. With no rows the list
     * is empty. If reading fails partway, the items already added are still returned.
     */
    public List<GetShoppongCartItemsRes> geShoppingCartDTOs(String userid) {
        List<GetShoppongCartItemsRes> dtos = new ArrayList<GetShoppongCartItemsRes>();
        GetShoppongCartItemsRes dto;
        Cursor cursor = null;
        try {
            synchronized (helper) {
                cursor = helper.query("shoppingcarttable",
                        null, "userid = ? ",
                        new String[]{userid}, null, null, "goods_add_time desc");

                if (cursor != null) {
                    // On an empty cursor moveToFirst leaves isAfterLast true, so the loop body
                    // never runs.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {

                        dto = new GetShoppongCartItemsRes();
                        // A goods_add_time that is not a number makes parseLong throw, which ends
                        // the read at this row.
                        dto.setAddShopCartTime(new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex("goods_add_time")))));
                        dto.setSize((cursor.getString(cursor.getColumnIndex("goods_attrs"))));
                        dto.setId((cursor.getString(cursor.getColumnIndex("goods_id"))));
                        dto.setPic((cursor.getString(cursor.getColumnIndex("goods_imgurl"))));
                        dto.setLimitBuyEach((cursor.getInt(cursor.getColumnIndex("goods_limitbuyeach"))));
                        dto.setLimitBuyTotal((cursor.getInt(cursor.getColumnIndex("goods_limitbuytotal"))));
                        dto.setName((cursor.getString(cursor.getColumnIndex("goods_name"))));
                        dto.setGoodsPrice((cursor.getDouble(cursor.getColumnIndex("goods_price"))));
                        dto.setCommodityNumber((cursor.getInt(cursor.getColumnIndex("goods_num"))));
                        dto.setShopCartItemId((cursor.getString(cursor.getColumnIndex("goods_shoppingcart_id"))));
                        dto.setShopCartState((cursor.getInt(cursor.getColumnIndex("goods_shoppingcart_state"))));
                        dto.setState((cursor.getInt(cursor.getColumnIndex("goods_State"))));
                        dto.setStock((cursor.getInt(cursor.getColumnIndex("goods_stock"))));
                        dto.setCommodityStockId((cursor.getString(cursor.getColumnIndex("goods_stockid"))));
                        dto.setAppId((cursor.getString(cursor.getColumnIndex("shop_id"))));
                        dto.setAppName(cursor.getString(cursor.getColumnIndex("shop_name")));
                        dtos.add(dto);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.println("geShoppingCartDTOs error");
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dtos;
    }

    /**
     * Returns the row of this user matching goods id, stock id and the trimmed attrs, or null when
     * none matches or the query fails. If several rows match, each one overwrites dto, so the last
     * row read is returned.
     */
    public GetShoppongCartItemsRes getShoppingCartDTO(String userid, String productid, String commodityStockId, String attrs) {
        GetShoppongCartItemsRes dto = null;
        Cursor cursor = null;
        /**
         * attrs可能是以逗号分隔的两段数据，比如[,hongse]，只拿不为空的一段进行数据查询
         */
        if (!TextUtils.isEmpty(attrs)) {
            // String.split drops trailing empty parts: "red," gives ["red"] and becomes "red", ","
            // gives no parts and becomes null, and "a,b" keeps both parts and stays "a,b".
            String[] attrsSplit = attrs.split(",");
            if (attrsSplit.length > 0) {
                if (attrsSplit.length > 1) {
                    if (TextUtils.isEmpty(attrsSplit[0])) {
                        attrs = attrsSplit[1];
                    } else if (TextUtils.isEmpty(attrsSplit[1])) {
                        attrs = attrsSplit[0];
                    }
                } else {
                    attrs = attrsSplit[0];
                }
            } else {
                attrs = null;
            }
        }
        try {
            synchronized (helper) {
                cursor = helper.query("shoppingcarttable",
                        null, "goods_id = ? and goods_attrs = ? and goods_stockid = ? and userid = ? ",
                        new String[]{productid, attrs, commodityStockId, userid}, null, null, null);

                if (cursor != null) {
                    cursor.moveToFirst();
                    // Each matching row replaces the previous dto instead of being collected.
                    while (!cursor.isAfterLast()) {
                        dto = new GetShoppongCartItemsRes();
                        dto.setAddShopCartTime(new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex("goods_add_time")))));
                        dto.setSize((cursor.getString(cursor.getColumnIndex("goods_attrs"))));
                        dto.setId((cursor.getString(cursor.getColumnIndex("goods_id"))));
                        dto.setPic((cursor.getString(cursor.getColumnIndex("goods_imgurl"))));
                        dto.setLimitBuyEach((cursor.getInt(cursor.getColumnIndex("goods_limitbuyeach"))));
                        dto.setLimitBuyTotal((cursor.getInt(cursor.getColumnIndex("goods_limitbuytotal"))));
                        dto.setName((cursor.getString(cursor.getColumnIndex("goods_name"))));
                        dto.setGoodsPrice((cursor.getDouble(cursor.getColumnIndex("goods_price"))));
                        dto.setCommodityNumber((cursor.getInt(cursor.getColumnIndex("goods_num"))));
                        dto.setShopCartItemId((cursor.getString(cursor.getColumnIndex("goods_shoppingcart_id"))));
                        dto.setShopCartState((cursor.getInt(cursor.getColumnIndex("goods_shoppingcart_state"))));
                        dto.setState((cursor.getInt(cursor.getColumnIndex("goods_State"))));
                        dto.setStock((cursor.getInt(cursor.getColumnIndex("goods_stock"))));
                        dto.setCommodityStockId((cursor.getString(cursor.getColumnIndex("goods_stockid"))));
                        dto.setAppId((cursor.getString(cursor.getColumnIndex("shop_id"))));
                        dto.setAppName(cursor.getString(cursor.getColumnIndex("shop_name")));
                        cursor.moveToNext();

                    }
                }
            }
        } catch (Exception e) {
            LogUtil.println("geShoppingCartDTO error");
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dto;
    }
}
