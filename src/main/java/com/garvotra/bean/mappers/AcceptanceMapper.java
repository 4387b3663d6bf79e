/*
 * Serializable bean that declares no fields, only its serial version id.
 */
package com.garvotra.bean.mappers;

import java.io.Serializable;

/**
 * 接单量bean
 */
public class AcceptanceMapper implements Serializable {

	private static final long serialVersionUID = 1L;
}
