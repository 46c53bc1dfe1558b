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
	 * Reversed so higher frequency sorts first; never 0, so a TreeSet keeps tuples of equal
	 * frequency, the later one after the earlier.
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
			return 1;
		}
	}
	public String toString(){
		return ot.toString()+"("+FormatUtil.cutDecimal(frequency, 3)+")";
	}
}
