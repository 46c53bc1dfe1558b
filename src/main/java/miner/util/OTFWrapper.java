package miner.util;

import util.FormatUtil;

public class OTFWrapper implements Comparable<OTFWrapper> {

	public ObjectTuple ot;
	public double frequency;
	
	public OTFWrapper(ObjectTuple ot,double frequency){
		this.ot = ot;
		this.frequency = frequency;
	}
	/**
	 * Reversed so higher frequency sorts first; equal frequencies compare as 0.
	 */
	@Override
	public int compareTo(OTFWrapper arg0) {
		
		if(frequency<arg0.frequency){
			return 1;
		}
		else if(frequency>arg0.frequency){
			return -1;
		}
		else{
			return 0;
		}
	}
	public String toString(){
		return ot.toString()+"("+FormatUtil.cutDecimal(frequency, 3)+")";
	}
}
