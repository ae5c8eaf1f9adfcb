/*
 * Holds three order counts: a total, a pending count and a done count. Equality and hash codes
 * come from reflection over the instance fields. The static serialVersionUID is not part of that
 * comparison. Nothing here keeps the total equal to pending plus done.
 */
package at.rensavel.edsp.mymarket.api.model;

import com.fasterxml.jackson.annotation.JsonRootName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Jackson uses the root name "orders" only when root wrapping is turned on in the mapper.
 */
@JsonRootName("orders")
public class EDSPMyMarketOrders implements Serializable {
	
	private static final long serialVersionUID = 5651453084909024665L;
	
	private long count;
	private long countPending;
	private long countDone;
	
	public long getCount() {
		return count;
	}
	public void setCount(long count) {
		this.count = count;
	}
	public long getCountPending() {
		return countPending;
	}
	public void setCountPending(long countPending) {
		this.countPending = countPending;
	}
	public long getCountDone() {
		return countDone;
	}
	public void setCountDone(long countDone) {
		this.countDone = countDone;
	}
	
	/**
	 * The hash is built from all three counts by reflection, so it matches equals and changes
	 * whenever a setter changes a count.
	 */
	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
	
	/**
	 * Compares the three long counts field by field, by reflection.
	 */
	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this,obj);
	}
	
}
