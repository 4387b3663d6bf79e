/*
 * Adds nothing to ExpressAccountMapper but its own serial version id.
 */
package com.garvotra.bean.mappers;

/**
 * 用户账户，与提现账户相同
 */
public class UserAccountMapper extends ExpressAccountMapper {

	private static final long serialVersionUID = 1L;
}
