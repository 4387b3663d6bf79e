/*
 * Adds nothing to ExpressOrderDetailMapper but its own serial version id.
 */
package com.garvotra.bean.mappers;

import java.io.Serializable;

/**
 * 订单列表的一行，字段与订单详情相同
 */
public class ExpressOrderMapper extends ExpressOrderDetailMapper implements Serializable {

	private static final long serialVersionUID = 1L;
}
