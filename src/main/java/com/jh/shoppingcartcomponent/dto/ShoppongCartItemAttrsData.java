package com.jh.shoppingcartcomponent.dto;

import java.util.List;

/**
 * The attributes a commodity can be chosen with.
 */
public class ShoppongCartItemAttrsData {

	private List<ComAttibute> comAttibutes;
	private List<AttrStock> attrStocks;

	public List<ComAttibute> getComAttibutes() {
		return comAttibutes;
	}

	public List<AttrStock> getAttrStocks() {
		return attrStocks;
	}

	/** One attribute (size, colour) and its values. */
	public static class ComAttibute {
		private String attrName;
		private List<String> values;

		public String getAttrName() {
			return attrName;
		}

		public List<String> getValues() {
			return values;
		}
	}

	/** The stock of one combination of attribute values, "size,colour". */
	public static class AttrStock {
		private String commodityStockId;
		private String attrs;
		private double price;
		private double realPrice;
		private int stock;

		public String getCommodityStockId() {
			return commodityStockId;
		}

		public String getAttrs() {
			return attrs;
		}

		public double getPrice() {
			return price;
		}

		public double getRealPrice() {
			return realPrice;
		}

		public int getStock() {
			return stock;
		}
	}
}
