/*
 * Concrete response for the convert call, filled from its XML reply.
 */
package jp.selrerex.common.data.convert;

public class ConvertResponse extends AbstractResponse{
	
	private static final long serialVersionUID = -4721081013240232170L;
	
	
	public ConvertResponse() {

	}
}
