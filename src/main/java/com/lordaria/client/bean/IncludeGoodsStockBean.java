package com.lordaria.client.bean;

import java.io.Serializable;

/** One stock entry of a shop item (ShoppingGoodsBean.stockList). Its callers only hold and pass it; no field of it is read yet. */
public class IncludeGoodsStockBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
