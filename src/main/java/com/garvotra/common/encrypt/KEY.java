/*
 * Exposes one public key string as a static field; because it is not final, any code can reassign
 * it at runtime.
 */
package com.garvotra.common.encrypt;

public class KEY {
	
	public static String publicKey =
			"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCxGIk4mSchwWTUUJXH+A4Boscq\r" + 
			"7Wqd8hZyBdvYWRNClIZUCGlWzbluogLhelEqFBhnobVKQPqG7RrMTCuVb3bLv/LD\r" + 
			"kjEvWFmgECOhVE23/3bHIAgSHjYB4GTqZfpEsWY/4tclVcC+zboG2iai5oo4bnrV\r" + 
			"QmSYrIUjQx/s8IjxkwIDAQAB\r" + 
			"";
	
}
