/*
 * Builds an ExpressUser Appraisal request with eight values: two user ids, receiving and sending
 * district codes, shipComId, weight, cityLimite and payType.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserAppraisalRequest extends ZExpressParams {

	public ExpressUserAppraisalRequest() {
		methodName = "Appraisal";
		moduleName = "ExpressUser";
	}
	
	public ExpressUserAppraisalRequest(String userid, String expressUserid, 
			String receiveDistrictCode, String sentDistrictCode, int shipComId, double weight, 
			int cityLimite, int payType)
	{
		
		// Sets the module and method names before the eight setValue calls; weight goes in as a
		// double, and the rest go in as ints or strings.
		this();
		
		setValue("userid", userid);
		setValue("expressUserid", expressUserid);
		setValue("receiveDistrictCode", receiveDistrictCode);
		setValue("sentDistrictCode", sentDistrictCode);
		setValue("shipComId", shipComId);
		setValue("weight", weight);
		setValue("cityLimite", cityLimite);
		setValue("payType", payType);
	}

}
