/*
 * Holds the shopping cart screen's in-memory state: items grouped by shop (app id) in children, an
 * ordered ShopInfo list in groups, a cache of items keyed by commodity id plus stock id plus size,
 * the selection used for checkout or deletion, and computed totals. A fresh item list goes through
 * setGetShoppongCartItemsRes, which regroups it and carries over earlier selection from the cache
 * and the old groups. The check methods then flip group and item flags, and calculate derives
 * count and price from those flags. Request DTOs are built from the app id and the login user id.
 * Checkout validation results are written back into the selected items and handed to a local-data
 * update task.
 */
package com.jh.shoppingcartcomponent.model;

import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.goods.dto.CompareRestultInfo;
import com.jh.qgp.qgppubliccomponentinterface.interfaces.ShoppingCartLocalDataDTO;
import com.jh.qgp.shoppingcart.event.ShoppingCartLocalDataEvent;
import com.jh.qgp.utils.NumberUtils;
import com.jh.shoppingcartcomponent.db.ShoppingCartDBHelper;
import com.jh.shoppingcartcomponent.dto.CheckCommodityParam;
import com.jh.shoppingcartcomponent.dto.CheckCommodityReq;
import com.jh.shoppingcartcomponent.dto.CheckCommodityRes;
import com.jh.shoppingcartcomponent.dto.CommodityIdAndStockId;
import com.jh.shoppingcartcomponent.dto.DeleteShoppingCartReq;
import com.jh.shoppingcartcomponent.dto.GetShoppongCartItemAttrsReq;
import com.jh.shoppingcartcomponent.dto.GetShoppongCartItemsReq;
import com.jh.shoppingcartcomponent.dto.GetShoppongCartItemsRes;
import com.jh.shoppingcartcomponent.dto.ShopCartUpdateResultDTO;
import com.jh.shoppingcartcomponent.dto.ShopInfo;
import com.jh.shoppingcartcomponent.dto.ShoppongCartItemAttrsData;
import com.jh.shoppingcartcomponent.dto.UpdateShoppingAttrsReq;
import com.jh.shoppingcartcomponent.dto.UpdateShoppingAttrsReqChild;
import com.jh.shoppingcartcomponent.dto.UpdateShoppingCartReq;
import com.jh.shoppingcartcomponent.dto.UpdateShoppingCartReqChild;
import com.jh.shoppingcartcomponent.task.UpdateLocalDataTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据存储类
 *
 */
public class ShoppingCartModel extends IBaseModel {
    //该购物车选项是Edit还是单纯的Item
    private boolean isEdit;
    /**
     * Item whose attributes are being changed; UpdateShoppingAttrsReqDTO reads its cart item id,
     * so setItemsRes must run before that call.
     */
    private GetShoppongCartItemsRes itemsRes;
    //选中的购物车商品信息
    private List<GetShoppongCartItemsRes> cartItemsRes;
    //删除某件商品需要的参数
    private List<String> shopCartItemIds;
    //获取所有购物车信息用来展示
    private Map<String, List<GetShoppongCartItemsRes>> children;
    //获取所有商品店铺信息
    private List<ShopInfo> groups;
    //总数量
    private int totalCount;
    //总价
    private double totalPrice;
    //属性信息（颜色、尺码数据源）
    private ShoppongCartItemAttrsData data;
    //存储的类型，增加或者修改
    private int dataType;

    private Map<String, GetShoppongCartItemsRes> getShoppongCartItemsRes; //获取所有的购物车信息，用来做全局的key

    private String size; // 数据源
    private String color; // 数据源

    private String currUserId; // 当前操作的用户的ID

    /**
     * Only stored by setResultData and returned by getCartUpdateResultDTO; nothing else in this
     * class reads it.
     */
    private ShopCartUpdateResultDTO cartUpdateResultDTO;
    private boolean isAttrsLoading; //用来判断修改属性

    /**
     * Built by setCheckResult and cleared again when getCompareResultInfo reads it.
     */
    private CompareRestultInfo compareResInfo;
    /**
     * Every collection is created here so the grouping, selection and delete methods can iterate
     * without null checks; itemsRes, data and compareResInfo stay null until set.
     */
    public ShoppingCartModel() {
        super();

        isEdit = false;
        shopCartItemIds = new ArrayList<>();
        cartItemsRes = new ArrayList<>();
        children = new HashMap<>();
        groups = new ArrayList<>();
        getShoppongCartItemsRes = new HashMap<>();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public GetShoppongCartItemsRes getItemsRes() {
        return itemsRes;
    }

    public void setItemsRes(GetShoppongCartItemsRes itemsRes) {
        this.itemsRes = itemsRes;
    }

    /**
     * 获取到的商品数据返回数据
     * 这里需要对商品进行分组
     *
     * @param items
     */
    public void setGetShoppongCartItemsRes(List<GetShoppongCartItemsRes> items) {
        // Rebuilds the shop grouping from scratch. The old groups are first indexed by shop id so
        // their chosen flags survive the rebuild, then groups is emptied and refilled in the order
        // app ids first appear in items.
        children.clear();
        Map<String, ShopInfo> groupsLocal = new HashMap<>();
        for (ShopInfo item : groups) {
            groupsLocal.put(item.getShopId(), item);
        }
        groups.clear();
        Map<String, GetShoppongCartItemsRes> cartItemsResLocal = this.getShoppongCartItemsRes;
        for (GetShoppongCartItemsRes item : items) {
            // The cache key is the plain concatenation of commodity id, stock id and size, e.g. id
            // A, stock S1, size red gives AS1red; remove and deleteData build the same form.
            String key = item.getId() + item.getCommodityStockId() + item.getSize();
            // An earlier copy is reused only when compareTo reports it equal and the fresh item
            // has state 0 or the cart is in edit mode; the item returned by
            // setShoppongCartItemsRes2 replaces the fresh one from here on.
            if (cartItemsResLocal.size() > 0 && cartItemsResLocal.get(key) != null && (cartItemsResLocal.get(key).compareTo(item) == 0) && (item.getShopCartState() == 0 || isEdit)) {
                item = item.setShoppongCartItemsRes2(cartItemsResLocal.get(key));
            }
            List<GetShoppongCartItemsRes> result;
            String appId = item.getAppId();
            // The first item of a new app id creates both its list and its ShopInfo, so for this
            // input groups and the keys of children stay in step.
            if (children.containsKey(appId)) {
                result = children.get(appId);
            } else {
                result = new ArrayList<>();
                ShopInfo shopInfo = new ShopInfo(appId, item.getAppName());
                if (groupsLocal.size() > 0 && groupsLocal.get(appId) != null && groupsLocal.get(appId).compareTo(shopInfo) == 0) {
                    shopInfo.setChoosed(groupsLocal.get(appId).isChoosed());
                }
                groups.add(shopInfo);
            }
            // When the shop was chosen before the refresh, listed items that have stock and state
            // 0 are selected too, so a chosen shop keeps its buyable items selected.
            if (groupsLocal.size() > 0 && groupsLocal.get(appId) != null && groupsLocal.get(appId).isChoosed()) {
                if (item.getStock() > 0 && item.getShopCartState() == 0) {
                    item.setChoosed(true);
                }
            }
            result.add(item);
            children.put(appId, result);
            // The cache is overwritten per key but never cleared here, so entries for items no
            // longer listed stay until remove, deleteData or clearData drops them.
            this.getShoppongCartItemsRes.put(key, item);
        }
    }

    public Map<String, List<GetShoppongCartItemsRes>> getChildren() {
        return children;
    }

    /**
     * Removes the first item of the shop whose cart item id equals childId, along with its cache
     * entry. If that empties the shop, its ShopInfo leaves groups while children keeps the empty
     * list, which isClearCartNum treats as empty. An unknown groupId does nothing.
     */
    public void remove(String groupId, String childId) {
        List<GetShoppongCartItemsRes> listCache = new ArrayList<>();
        if (children.containsKey(groupId)) {
            List<GetShoppongCartItemsRes> list = children.get(groupId);
            for (GetShoppongCartItemsRes item : list) {
                if (item.getShopCartItemId().equals(childId)) {
                    listCache.add(item);
                    this.getShoppongCartItemsRes.remove(item.getId() + item.getCommodityStockId() + item.getSize());
                    break;
                }
            }
            list.removeAll(listCache);
            if (list.size() == 0) {
                for (ShopInfo group : groups) {
                    if (group.getShopId().equals(groupId)) {
                        groups.remove(group);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 根据商店和商品ID去寻找商品，更新其他数据
     *
     * @param groupId
     * @param childId
     * @param resultDTO
     */
    public void updateItem(String groupId, String childId, String size, String stockId, int number,
                           ShopCartUpdateResultDTO resultDTO, double o_price, double goodsPrice) {

        if (children.containsKey(groupId)) {
            List<GetShoppongCartItemsRes> list = children.get(groupId);
            for (int i = 0; i < list.size(); i++) {
                GetShoppongCartItemsRes item = list.get(i);

                // 修改了属性
                if (item.getShopCartItemId().equals(childId)) {
                    // The cache entry is removed before the stock id and size change and put back
                    // afterwards, so it stays filed under the item's current getKey value.
                    this.getShoppongCartItemsRes.remove(item.getKey());
                    item.setCommodityStockId(stockId);
                    item.setSize(size);
                    item.setCommodityNumber(number);
                    item.setGoodsPrice(goodsPrice);

                    item.setPrice(o_price);
                    // Runs after the direct setters, so a non-null resultDTO overrides the
                    // commodity number set above with the returned value.
                    setItemStockAndNum(item,
                            resultDTO);
                    this.getShoppongCartItemsRes.put(item.getKey(), item);
                    break;
                }
            }
        }
    }

    /**
     * 根据商店和商品ID去寻找商品，更新其他数据
     *
     * @param oldItem       old
     * @param newItem       new
     * @param resultDTO
     */
    public void updateItem(GetShoppongCartItemsRes oldItem, GetShoppongCartItemsRes newItem,
                           ShopCartUpdateResultDTO resultDTO, double o_price, double goodsPrice) {

        // The entry with the old cart item id is dropped, and the entry with the new id takes the
        // old item's count, size and stock id. If both ids are the same, that entry is updated and then
        // removed. The key cache is left untouched here.
        if (children.containsKey(oldItem.getAppId())) {
            // The item to drop is only remembered during the loop and removed afterwards, because
            // removing from the list inside the for-each would throw
            // ConcurrentModificationException.
            GetShoppongCartItemsRes deleteItem = null;
            List<GetShoppongCartItemsRes> list = children.get(oldItem.getAppId());
            for (GetShoppongCartItemsRes item : list) {
                // 修改了属性

                if (item.getShopCartItemId().equals(oldItem.getShopCartItemId())) {
                    deleteItem = item;
                }

                if (item.getShopCartItemId().equals(newItem.getShopCartItemId())) {

                    // Number and count are taken from the old item, so the quantity the user had
                    // carries over to the new attribute choice unless resultDTO overrides it
                    // below.
                    item.setCommodityNumber(oldItem.getCount());
                    item.setCount(oldItem.getCount());
                    item.setSize(oldItem.getSize());
                    item.setCommodityStockId(oldItem.getCommodityStockId());
                    item.setGoodsPrice(goodsPrice);

                    item.setPrice(o_price);
                    setItemStockAndNum(item,
                            resultDTO);

                }
            }
            if (deleteItem != null) {
                list.remove(deleteItem);
            }

        }
    }

    /**
     * 获取到所有分组信息
     *
     * @return
     */
    public List<ShopInfo> getGroups() {
        return groups;
    }

    /**
     * // 设置改组中 或者某件商品的选中状态
     *
     * @param groupPosition
     * @param childPosition
     * @param isChecked
     */
    public void setCheckStatus(int groupPosition, int childPosition, boolean isChecked) {
        // Recomputes a shop's chosen flag after one item changed; groupPosition must be a valid
        // index into groups. Only items with state 0 count, or every item in edit mode, and the
        // shop takes isChecked only if each counted item's flag equals it. Example: two buyable
        // items, one chosen and one not, with isChecked true, gives allChoosed false and the shop
        // is unchosen.
        boolean allChoosed = true;
        ShopInfo group = groups.get(groupPosition);
        List<GetShoppongCartItemsRes> childs = children.get(group.getShopId());
        for (int i = 0; i < childs.size(); i++) {
            if (childs.get(i).getShopCartState() == 0 || (childs.get(i).getShopCartState() != 0 && isEdit)) {
                if (childs.get(i).isChoosed() != isChecked) {
                    allChoosed = false;
                    break;
                }
            }
        }
        if (allChoosed) {
            group.setChoosed(isChecked);
        } else {
            group.setChoosed(false);
        }
    }

    /**
     * //设置改组中选中状态的商品
     *
     * @param groupPosition
     * @param isChecked
     */
    public void setCheckGroup(int groupPosition, boolean isChecked) {
        // Applies isChecked to the whole shop. Outside edit mode, items with a nonzero cart state
        // are forced unchosen, so unavailable goods never join a checkout selection.
        ShopInfo group = groups.get(groupPosition);
        group.setChoosed(isChecked);
        List<GetShoppongCartItemsRes> childs = children.get(group.getShopId());
        for (int i = 0; i < childs.size(); i++) {
            if (childs.get(i).getShopCartState() != 0 && !isEdit) {
                childs.get(i).setChoosed(false);
            } else {
                childs.get(i).setChoosed(isChecked);
            }
        }
    }

    public void setCheckGroup() {
        // Re-applies the selection for every shop already flagged chosen, pushing the flag down to
        // its items; unchosen shops are left as they are.
        for (int i = 0; i < groups.size(); i++) {
            ShopInfo group = groups.get(i);
            if (group.isChoosed()) {
                setCheckGroup(i, group.isChoosed());
            }
        }
    }

    /**
     * // 判断是否全选中
     *
     * @return
     */
    public boolean isAllCheck() {
        // Returns true for an empty group list, since no group fails the test.
        for (ShopInfo group : groups) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }

    /**
     * //计算购物车中商品总的数量和价格
     */
    public void calculate() {
        // Totals are reset first so repeated calls do not accumulate. totalCount counts chosen
        // lines, not quantities, while totalPrice adds goods price times count, e.g. 12.5 with
        // count 2 adds 25. Every shop in groups needs a list in children, as
        // setGetShoppongCartItemsRes sets up.
        totalCount = 0;
        totalPrice = 0.00;
        for (int i = 0; i < groups.size(); i++) {
            ShopInfo group = groups.get(i);
            List<GetShoppongCartItemsRes> childs = children.get(group.getShopId());
            for (int j = 0; j < childs.size(); j++) {
                GetShoppongCartItemsRes product = childs.get(j);
                if (product.isChoosed()) {
                    if (product.getShopCartState() == 0 || isEdit) {
                        totalCount++;
                        totalPrice += NumberUtils.mul(product.getGoodsPrice(), product.getCount() + "");
                    }
                }
            }
            //解决-0.00的问题
            if (totalPrice == 0) {
                totalPrice = 0;
            }
        }
    }

    /**
     * //获取选中商品的总数
     *
     * @return
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * //获取选中商品的总价
     *
     * @return
     */
    public String getTotalPrice() {
        // A zero total returns the literal 0 instead of going through NumberUtils.getShowPrice.
        String price = "0";
        if (totalPrice != 0) {
            price = NumberUtils.getShowPrice(totalPrice);
        }
        return price;
    }

    /**
     * 查看购物车里面的数量
     *
     * @return
     */
    public boolean isClearCartNum() {
        // True when children has no entries or every shop list is empty; the first non-empty list
        // ends the loop with false.
        boolean isClearCart = true;
        Collection<List<GetShoppongCartItemsRes>> valueCollection = children.values();
        for (List<GetShoppongCartItemsRes> values : valueCollection) {
            if (values.size() > 0) {
                isClearCart = false;
                break;
            } else {
                isClearCart = true;
            }
        }

        return isClearCart;
    }

    /**
     * 获取购物车数据DTO信息
     *
     * @return
     */
    public GetShoppongCartItemsReq getShoppongCartItemsReqDTO() {
        GetShoppongCartItemsReq request = new GetShoppongCartItemsReq();
        request.setAppId(AppSystem.getInstance().getAppId());
        request.setUserId(ILoginService.getIntance().getLoginUserId());
        // Also sets currUserId to the same login user id that the request carries.
        setCurrUserId(ILoginService.getIntance().getLoginUserId());

        return request;
    }

    /**
     * 获取属性信息DTO数据
     *
     * @param commodityID
     * @return
     */
    public GetShoppongCartItemAttrsReq getShoppongCartItemAttrsReqDTO(String commodityID) {
        GetShoppongCartItemAttrsReq request = new GetShoppongCartItemAttrsReq();
        request.setCommodityId(commodityID);
        request.setUserId(ILoginService.getIntance().getLoginUserId());
        return request;
    }

    /**
     * 删除一件商品的数据DTO
     *
     * @return
     */
    public DeleteShoppingCartReq getDeleteCartItemsReqDTO() {
        DeleteShoppingCartReq request = new DeleteShoppingCartReq();
        request.setAppId(AppSystem.getInstance().getAppId());
        request.setUserId(ILoginService.getIntance().getLoginUserId());
        // The id list filled by addShopCartItemIds or addShopCartItems is handed to the request as
        // the cart rows to delete.
        request.setShopCartItemIds(shopCartItemIds);
        return request;
    }

    /**
     * //选择删除某件商品的前提数据
     *
     * @param shopCartItemId
     */
    public void addShopCartItemIds(String shopCartItemId) {
        shopCartItemIds.add(shopCartItemId);
    }

    public List<String> getShopCartItemIds() {
        return shopCartItemIds;
    }

    public void removeShopCartItemIds(String shopCartItemId) {
        shopCartItemIds.remove(shopCartItemId);
    }

    public void addShopCartItems(GetShoppongCartItemsRes item) {
        // Adds the item and its cart item id in one call, so the selected items and the delete
        // request's ids are filled together; clearShopCartItems empties both.
        cartItemsRes.add(item);
        shopCartItemIds.add(item.getShopCartItemId());
    }

    public List<GetShoppongCartItemsRes> getShopCartItems() {
        return cartItemsRes;
    }

    public void removeShopCartItems(GetShoppongCartItemsRes item) {
        cartItemsRes.remove(item);
    }

    public void clearShopCartItems() {
        cartItemsRes.clear();
        shopCartItemIds.clear();
    }

    /**
     * 购物车商品的DTO数据
     *
     * @return
     */
    public UpdateShoppingCartReq UpdateShoppingCartNumsReqDTO(GetShoppongCartItemsRes goodsInfo, int number) {
        UpdateShoppingCartReq request = new UpdateShoppingCartReq();
        UpdateShoppingCartReqChild requestChild = new UpdateShoppingCartReqChild();
        requestChild.setAppId(AppSystem.getInstance().getAppId());
        requestChild.setUserId(ILoginService.getIntance().getLoginUserId());
        requestChild.setNumber(number);
        requestChild.setShopCartItemId(goodsInfo.getShopCartItemId());
        request.setShopCartCommodityUpdateDto(requestChild);
        return request;
    }

    /**
     * 修改商品，尺码或者颜色
     *
     * @param setSizeAndColorId
     * @return
     */
    public UpdateShoppingAttrsReq UpdateShoppingAttrsReqDTO(String setSizeAndColorId) {
        UpdateShoppingAttrsReq request = new UpdateShoppingAttrsReq();
        UpdateShoppingAttrsReqChild requestChild = new UpdateShoppingAttrsReqChild();
        requestChild.setAppId(AppSystem.getInstance().getAppId());
        requestChild.setUserId(ILoginService.getIntance().getLoginUserId());
        // itemsRes must be non-null here; the new attribute string is sent for that item's cart
        // row.
        requestChild.setShopCartItemId(itemsRes.getShopCartItemId());
        requestChild.setStrComAttributes(setSizeAndColorId);
        request.setShopAttribute(requestChild);
        return request;
    }

    public void deleteData() {
        // Deletes every chosen item from its shop list and from the cache, and drops shops flagged
        // chosen. Items are gathered first and removed with removeAll after each loop so the index
        // loop never skips an element. The emptied lists stay in children.
        List<ShopInfo> toBeDeleteGroups = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            ShopInfo group = groups.get(i);

            if (group.isChoosed()) {
                toBeDeleteGroups.add(group);
            }
            List<GetShoppongCartItemsRes> toBeDeleteProducts = new ArrayList<>();
            List<GetShoppongCartItemsRes> childs = children.get(group.getShopId());
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).isChoosed()) {
                    GetShoppongCartItemsRes product = childs.get(j);
                    toBeDeleteProducts.add(childs.get(j));
                    getShoppongCartItemsRes.remove(product.getId() + product.getCommodityStockId() + product.getSize());
                }
            }
            childs.removeAll(toBeDeleteProducts);
        }
        groups.removeAll(toBeDeleteGroups);
    }

    public void saveCheckedData() {
        for (int i = 0; i < groups.size(); i++) {
            ShopInfo group = groups.get(i);
            List<GetShoppongCartItemsRes> childs = children.get(group.getShopId());
            for (int j = 0; j < childs.size(); j++) {
                // Appends chosen items with state 0, or any chosen item in edit mode, to the
                // selection; nothing is cleared first, so earlier entries stay unless
                // clearShopCartItems ran before.
                if (childs.get(j).isChoosed() && (childs.get(j).getShopCartState() == 0 || isEdit)) {
                    addShopCartItems(childs.get(j));
                }
            }
        }
    }

    public void setItemAttrs(ShoppongCartItemAttrsData data) {
        this.data = data;
    }

    public ShoppongCartItemAttrsData getItemAttrs() {
        return data;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public void setCurrUserId(String loginUserId) {
        currUserId = loginUserId;
    }

    public String getCurrUserId() {
        return currUserId;
    }

    public CheckCommodityReq getCheckCartGoods() {

        // Builds the checkout validation request from cartItemsRes, so saveCheckedData or
        // addShopCartItems must have filled the selection first; each entry carries commodity id,
        // stock id and cart item id.
        CheckCommodityReq request = new CheckCommodityReq();
        CheckCommodityParam req = new CheckCommodityParam();
        req.setDiygId("00000000-0000-0000-0000-000000000000");
        req.setPromotionType(-1);
        req.setUserID(ILoginService.getIntance().getLoginUserId());
        List<CommodityIdAndStockId> commodityIdsList = new ArrayList<>();
        for (int i = 0; i < cartItemsRes.size(); i++) {
            CommodityIdAndStockId stockIdAndNumber = new CommodityIdAndStockId();
            stockIdAndNumber.setCommodityId(cartItemsRes.get(i).getId());
            stockIdAndNumber.setCommodityStockId(cartItemsRes.get(i).getCommodityStockId());
            stockIdAndNumber.setShoppingCartItemId(cartItemsRes.get(i).getShopCartItemId());
            stockIdAndNumber.setOutPrommotionId("00000000-0000-0000-0000-000000000000");
            commodityIdsList.add(stockIdAndNumber);
        }

        req.setCommodityIdsList(commodityIdsList);
        request.setCcp(req);

        return request;
    }

    public void setAddShoppingCart(ShoppingCartLocalDataEvent event) {
        // Adds an item from a local add-to-cart event to the database for the logged-in user. If
        // the event has no shop name and shops are loaded, the name is taken from the group whose
        // id matches the app id ignoring case.
        ShoppingCartLocalDataDTO cartLocalDataDTO = event.getCartLocalDataDTO();
        GetShoppongCartItemsRes goodsInfo = new GetShoppongCartItemsRes();
        goodsInfo.setAddShopCartTime(new Date(System.currentTimeMillis()));
        goodsInfo.setAppId(cartLocalDataDTO.getAppId());
        String appName = cartLocalDataDTO.getAppName();
        if(groups.size() > 0 && TextUtils.isEmpty(appName)) {
            for (ShopInfo shop: groups
                 ) {
                if(shop.getShopId().equalsIgnoreCase(cartLocalDataDTO.getAppId())) {
                    appName = shop.getShopName();
                    break;
                }
            }
        }
        goodsInfo.setAppName(appName);
        goodsInfo.setCommodityNumber(cartLocalDataDTO.getCommodityNumber());
        goodsInfo.setCommodityStockId(cartLocalDataDTO.getCommodityStockId());
        goodsInfo.setPrice(Double.parseDouble(cartLocalDataDTO.getPrice()));
        goodsInfo.setId(cartLocalDataDTO.getCommodityId());
        goodsInfo.setPic(cartLocalDataDTO.getPic());
        goodsInfo.setShopCartItemId(cartLocalDataDTO.getShopCartItemId());
        goodsInfo.setSize(cartLocalDataDTO.getSizeAndColorId());

        goodsInfo.setStock(cartLocalDataDTO.getStock());
        goodsInfo.setName(cartLocalDataDTO.getCommodityName());
        goodsInfo.setGoodsPrice(cartLocalDataDTO.getGoodsPrice());
        // A stored row with the same user, commodity, stock id and attribute string is merged: its
        // quantity is added to the new one, e.g. 2 stored plus 3 added gives 5, the chosen flag
        // comes from the cache, and the old row is deleted before the merged item is added.
        GetShoppongCartItemsRes queryResult = ShoppingCartDBHelper.getInstance().getShoppingCartDTO(
                ILoginService.getIntance().getLoginUserId(),cartLocalDataDTO.getCommodityId(), cartLocalDataDTO.getCommodityStockId(), cartLocalDataDTO.getSizeAndColorId());
        if(queryResult != null) {
            goodsInfo.setCommodityNumber(queryResult.getCommodityNumber() + cartLocalDataDTO.getCommodityNumber());
            goodsInfo.setCount(queryResult.getCommodityNumber() + cartLocalDataDTO.getCommodityNumber());
            GetShoppongCartItemsRes cartCache = getShoppongCartItemsRes.get(goodsInfo.getKey());
            if(cartCache != null) {
                goodsInfo.setChoosed(cartCache.isChoosed());
            }
            List<String> itemIds = new ArrayList<>();
            itemIds.add(queryResult.getShopCartItemId());
            ShoppingCartDBHelper.getInstance().delete(ILoginService.getIntance().getLoginUserId(), itemIds);
        }
        ShoppingCartDBHelper.getInstance().addToShoppingCart(goodsInfo, ILoginService.getIntance().getLoginUserId());
    }

    public void setCheckResult(List<CheckCommodityRes> checkCommodityRes) {
        // Starts a fresh result that allows buying, then matches each returned commodity against
        // every selected item by compareTo. compareResultNew runs before setCompareResult, so it
        // compares against the goods price before it is overwritten, and only while no message is
        // set, so the first failing item decides the message.
        compareResInfo = new CompareRestultInfo();
        compareResInfo.setCanBuy(true);
        boolean isChange = false;
        for (CheckCommodityRes commodityRes : checkCommodityRes) {
            for (GetShoppongCartItemsRes childData : cartItemsRes) {
                if(commodityRes.compareTo(childData)  == 0) {
                    isChange = true;
                    if(compareResInfo.getErrMsg() == null) {
                        compareResultNew(childData, commodityRes);
                    }
                    setCompareResult(childData, commodityRes);

                }
            }
        }
        // When any selected item was updated, the whole selection is handed to
        // UpdateLocalDataTask, queued at the front of the executor.
        if(isChange) {
            UpdateLocalDataTask dataTask = new UpdateLocalDataTask(cartItemsRes);
            JHTaskExecutor.getInstance().addTaskFirst(dataTask, false);
        }

    }

    private void setCompareResult(GetShoppongCartItemsRes childData, CheckCommodityRes commodityRes) {
        // Copies the check result into the cart item: OPrice becomes the price and Price becomes
        // the goods price. A nonzero cart state unchecks the item so it drops out of totals and
        // selection.
        childData.setState(commodityRes.getState());
        childData.setDiscountPrice(commodityRes.getDiscountPrice());
        childData.setPrice(NumberUtils.strToDoulbe(commodityRes.getOPrice()));
        childData.setGoodsPrice(NumberUtils.strToDoulbe(commodityRes.getPrice()));
        childData.setLimitBuyEach(commodityRes.getLimitBuyEach());
        childData.setLimitBuyTotal(commodityRes.getLimitBuyTotal());
        childData.setSurplusLimitBuyTotal(commodityRes.getSurplusLimitBuyTotal());
        childData.setIntensity(commodityRes.getIntensity());
        childData.setStock(commodityRes.getStock());
        childData.setShopCartState(commodityRes.getShopCartState());
        if(commodityRes.getShopCartState() != 0) {
            childData.setChoosed(false);
        }

    }

    private void compareResult(GetShoppongCartItemsRes result, CheckCommodityRes commodityRes) {
        if(commodityRes == null || result == null) {
            return;
        }
        boolean isAvailable = true;
        String errMsg = null;
        if(commodityRes.getState() != 0) {
            isAvailable = false;
            errMsg = result.getName() + "商品已下架~";
        }
        if(commodityRes.getStock() <= 0) {
            isAvailable = false;
            errMsg = result.getName() + "商品已售完~";
        } else {
            int addNumer = result.getCommodityNumber();//获取的是购物车的数量
            if(addNumer > commodityRes.getStock() || (commodityRes.getLimitBuyTotal() != -1 && addNumer > commodityRes.getLimitBuyTotal())) {
                isAvailable = false;
                errMsg = result.getName() + "商品数量超出范围~";
            }
        }
        boolean isGoodsPriceChange = false;
        String newGoodsPrice = commodityRes.getPrice();
        if(!result.getGoodsPrice().equals(newGoodsPrice)) {
            isGoodsPriceChange = true;
        }
        if(isAvailable) {
            if(isGoodsPriceChange) {
                compareResInfo.setCanBuy(false);
                compareResInfo.setShowDialog(true);
                compareResInfo.setGoodsName(result.getName());
                compareResInfo.setErrMsg("商品价格发生变化，是否仍然购买？");
            } else {
                compareResInfo.setCanBuy(true);
            }
        } else {
            compareResInfo.setCanBuy(false);
            compareResInfo.setErrMsg(errMsg);
        }
    }

    /**
     * Maps cart states 2, 1, 3 and 4 to off-shelf, sold out, deleted and invalid messages;
     * otherwise the cart quantity must not exceed stock nor, when the total limit is not -1, that
     * limit. Example: quantity 5 with stock 3 fails. An available item whose goods price differs
     * from the returned one blocks buying and asks for a price-change dialog.
     */
    private void compareResultNew(GetShoppongCartItemsRes result, CheckCommodityRes commodityRes) {
        if(commodityRes == null || result == null) {
            return;
        }
        boolean isAvailable = true;
        String errMsg = null;
        if(commodityRes.getShopCartState() == 2) { //下架
            isAvailable = false;
            errMsg = result.getName() + "商品已下架~";
        } else if(commodityRes.getShopCartState() == 1) { //售完
            isAvailable = false;
            errMsg = result.getName() + "商品已售完~";
        } else if(commodityRes.getShopCartState() == 3) { //删除
            isAvailable = false;
            errMsg = result.getName() + "商品已删除~";
        } else if(commodityRes.getShopCartState() == 4) { //失效
            isAvailable = false;
            errMsg = result.getName() + "商品已失效~";
        } else {
            int addNumer = result.getCommodityNumber();//获取的是购物车的数量
            if(addNumer > commodityRes.getStock() || (commodityRes.getLimitBuyTotal() != -1 && addNumer > commodityRes.getLimitBuyTotal())) {
                isAvailable = false;
                errMsg = result.getName() + "商品数量超出范围~";
            }
        }
        boolean isGoodsPriceChange = false;
        String newGoodsPrice = commodityRes.getPrice();
        if(!result.getGoodsPrice().equals(newGoodsPrice)) {
            isGoodsPriceChange = true;
        }
        if(isAvailable) {
            if(isGoodsPriceChange) {
                compareResInfo.setCanBuy(false);
                compareResInfo.setShowDialog(true);
                compareResInfo.setGoodsName(result.getName());
                compareResInfo.setErrMsg("商品价格发生变化，是否仍然购买？");
            } else {
                compareResInfo.setCanBuy(true);
            }
        } else {
            compareResInfo.setCanBuy(false);
            compareResInfo.setErrMsg(errMsg);
        }
    }

    public CompareRestultInfo getCompareResultInfo() {
        // Hands the result out once: the field is cleared after reading, so a second call returns
        // null until setCheckResult runs again.
        CompareRestultInfo temp = compareResInfo;
        if(temp != null) {
            compareResInfo = null;
        }
        return temp;
    }

    public void setItemStockAndNum(GetShoppongCartItemsRes item, ShopCartUpdateResultDTO resultDTO) {
        // A null resultDTO leaves the item unchanged. Stock is the attribute stock when that is
        // not -1 and below the overall stock, else the overall stock: attribute stock 3 with stock
        // 10 gives 3, attribute stock -1 gives 10.
        if (resultDTO != null) {
            int stock = 0;
            //commodityAttrStock 表示 有属性和无属性 表示为-1
            if(resultDTO.getCommodityAttrStock() != -1&& resultDTO.getCommodityAttrStock()<resultDTO.getStock()){
                stock = resultDTO.getCommodityAttrStock();
            }else {
                stock = resultDTO.getStock();
            }
            item.setStock(stock);
            item.setLimitBuyEach(resultDTO.getLimitBuyEach());
            item.setCommodityNumber(resultDTO.getCommodityNumber());
            item.setLimitBuyTotal(resultDTO.getLimitBuyTotal());
            item.setSurplusLimitBuyTotal(resultDTO.getSurplusLimitBuyTotal());
            // A returned commodity number of 0 marks the item sold out (state 1) and, outside edit
            // mode, unchecks it; any other number becomes the count.
            if (resultDTO.getCommodityNumber() == 0) { // 如果售罄
                if (!isEdit) {
                    item.setChoosed(false);
                }
                item.setShopCartState(1);
            } else {
                item.setCount(resultDTO.getCommodityNumber());
            }
            // Runs last, so a positive real stock resets the state to 0 even right after the
            // sold-out mark above.
            if (item.getRealStock() > 0) {
                item.setShopCartState(0);
            }
        }
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setAttrsLoadingType(boolean isLoading) {
        isAttrsLoading = isLoading;
    }
    public boolean getAttrsLoadingType() {
        return isAttrsLoading;
    }

    public void clearData() {
        // Empties grouping, cache and selection together, so a later setGetShoppongCartItemsRes
        // carries over no earlier selection or shop flags.
        children.clear();
        groups.clear();
        getShoppongCartItemsRes.clear();
        clearShopCartItems();
    }

    public void setResultData(ShopCartUpdateResultDTO resultData) {
        cartUpdateResultDTO = resultData;
    }

    public ShopCartUpdateResultDTO getCartUpdateResultDTO() {
        return cartUpdateResultDTO;
    }

    public int getShoppingCartGoodsNum() {
        // Sums count over every item in every shop, chosen or not, giving a quantity total rather
        // than the line count that calculate produces.
        int num = 0;
        Collection<List<GetShoppongCartItemsRes>> listDatas = children.values();
        for (List<GetShoppongCartItemsRes> dtos: listDatas) {
            for (GetShoppongCartItemsRes dto:dtos
                 ) {
                num += dto.getCount();
            }
        }
        return num;
    }
}
