/*
 * Serializable identifier holding either a String guId or an int localId; each constructor sets
 * only one, leaving the other null or 0.
 */
package com.melrelio.vo;

import java.io.Serializable;

public class ZMID  implements Serializable
{
   String guId;
    int localId;
  
   
    
   
    
	public void setLocalId(int localId) {
		this.localId = localId;
	}

	public String getGuId() {
		return guId;
	}

	public void setGuId(String guId) {
		this.guId = guId;
	}

	public int getLocalId() {
		return localId;
	}
	
	/**
	 * Writes localId, the same field as setLocalId.
	 */
	public void setLocalGroupId(int pLocalGroupId) {
		this.localId = pLocalGroupId;
	}

	public ZMID(int plocalgroupId)
	{
		this.localId = plocalgroupId;
	}
	
	public ZMID(String pGuid)
	{
		this.guId=pGuid;	
	}
	
}
