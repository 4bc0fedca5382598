package com.lordaria.client.bean;

import java.io.Serializable;

/** One stock entry of a concert ticket (ShoppingVocalConcertBean.stockList). Its callers only hold and pass it; no field of it is read yet. */
public class VocalConcertStockBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
