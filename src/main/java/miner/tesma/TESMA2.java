/*
 * Stores each tuple of objects whose transaction list meets the threshold, with no closure check
 * during the search. mine seeds level 0 with the frequent pairs from DataMaster, and depthFirst
 * appends one object at a time, taking each object paired after the tuple's last one. Results sit
 * in per-level sorted sets. The closed filters later drop tuples that have a one-longer
 * super-tuple with equal support. A memory monitor is started by mine and updated at each visited
 * node.
 */
package miner.tesma;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import miner.RankingMiner;
import miner.util.DataMaster;
import miner.util.ObjectTuple;
import miner.util.TransactionList;

import util.MemoryMonitor;

public class TESMA2 implements RankingMiner{
	private DataMaster dMaster;
	/**
	 * Level i holds tuples of i+2 objects, sorted so the closed filters can walk them in order.
	 */
	private ArrayList<TreeSet<ObjectTuple>> frqP_LL;
	private int absoluteT;
	private TransactionList[] intersection_A;			//Helper for repeated intersection
	MemoryMonitor memMon = new MemoryMonitor();
	ObjectTuple otf;
	
	/**
	 * Needs at least one ranking; there is one intersection buffer per ranking position, each
	 * sized by the ranking count.
	 */
	public TESMA2(int[][] rankings){
		dMaster = new DataMaster(rankings);
		intersection_A = new TransactionList[rankings[0].length];
		initInterList(rankings.length);
	}
	
	public TESMA2(ArrayList<int[]> rankings){
		dMaster = new DataMaster(rankings);
		intersection_A = new TransactionList[rankings.get(0).length];
		initInterList(rankings.size());
	}
	
	private void initInterList(int size){
		for (int i=0; i<intersection_A.length; i++){
			intersection_A[i] = new TransactionList(size);
		}
	}
	
	@Override
	public void mine(double t) {
		memMon.setStartMemory();
		// For example t = 0.1 over 25 rankings gives ceil(2.5) = 3.
		absoluteT = (int) Math.ceil(t*dMaster.size());			//Absolute threshold, rounded up
		
		frqP_LL = new ArrayList<TreeSet<ObjectTuple>>();
		for (int i=0; i<dMaster.numRanks(); i++){
			frqP_LL.add(new TreeSet<ObjectTuple>());
		}
		
		dMaster.compFrq2Tuple(t);
		
		ObjectTuple ot = null;
		
		for (Map.Entry<Integer, HashMap<Integer, TransactionList>> e : dMaster.getFrequentTuple().entrySet()){
			for (Map.Entry<Integer, TransactionList> ep : e.getValue().entrySet()){
				ot = new ObjectTuple();
					
					ot.add(e.getKey());
					ot.add(ep.getKey());
					ot.setAbsFrq(ep.getValue().count());
					
					frqP_LL.get(0).add(ot);
					depthFirst(ot, 0, ep.getValue());
			}
		}
		// Levels fill contiguously from 0, since a tuple reaches level k+1 only from a call on a
		// stored level-k tuple. Empty levels are therefore all at the top, and each one found
		// drops the last level.
		for (int i=frqP_LL.size(); i>0; i--){
			if (frqP_LL.get(i-1).size()==0)
				frqP_LL.remove(frqP_LL.size()-1);
		}
	}
	
	/**
	 * tl is ot's transaction list and k its level. intersection_A[k] is reloaded for each sibling
	 * and passed down as the child's list, so each depth needs its own buffer.
	 */
	public void depthFirst(ObjectTuple ot, int k, TransactionList tl){
        int iCount;
        memMon.updateMemory();
        if (dMaster.getFrequentTuple().containsKey(ot.getLast())){
	        	for (Map.Entry<Integer, TransactionList> ep : dMaster.getFrequentTuple().get(ot.getLast()).entrySet()){
	        		intersection_A[k].assimilate(ep.getValue());
	        		TransactionList.AND(intersection_A[k], tl);
	        		iCount = intersection_A[k].count();
	        		if (iCount >= absoluteT){
	        			otf = new ObjectTuple(ot);
	        			otf.add(ep.getKey());
	        			otf.setAbsFrq(iCount);
	        			frqP_LL.get(k+1).add(otf);
	        			depthFirst(otf, k+1, intersection_A[k]);
	        		}
	        	}
        }
	}
	
	public ArrayList<ArrayList<ObjectTuple>> getTree(){
		return null;
	}
	
	@Override
	public ArrayList<ArrayList<ObjectTuple>> getFrequent(){
		
		ArrayList<ArrayList<ObjectTuple>> ret_LL = new ArrayList<ArrayList<ObjectTuple>>();
		
		for (int i=0; i<frqP_LL.size(); i++){
			ret_LL.add(new ArrayList<ObjectTuple>());
			for (ObjectTuple ot: frqP_LL.get(i)){
				ret_LL.get(i).add(ot);
			}
		}
		return ret_LL;
	}

	@Override
	public ArrayList<ArrayList<ObjectTuple>> getClosed() {
		
		ArrayList<ArrayList<ObjectTuple>> ret_LL = new ArrayList<ArrayList<ObjectTuple>>();

		ArrayList<ObjectTuple> ret_L = null;
		Iterator<ObjectTuple> it = null;
		
		for (TreeSet<ObjectTuple> ot_S : frqP_LL){
			ret_L = new ArrayList<ObjectTuple>();
			ret_LL.add(ret_L);
			it = ot_S.iterator();
			while(it.hasNext()){
				ret_L.add( it.next() );
			}
		}
		
		//Compared neighboring levels
		ArrayList<ObjectTuple> remove_L = new ArrayList<ObjectTuple>();
		TreeSet<ObjectTuple> currTuple = null;
		//Between any neighboring levels
		for (int i=1; i<frqP_LL.size(); i++){
			for (ObjectTuple ot : frqP_LL.get(i)){
				currTuple = ot.getSubTuple();
				Iterator<ObjectTuple> iter = ret_LL.get(i-1).iterator();
				Iterator<ObjectTuple> iter2 = currTuple.iterator();
				ObjectTuple iot = null;
				// Merge walk over two ascending sequences, the level list and ot's sub-tuples; the
				// smaller side advances until the two meet.
				ObjectTuple i2ot = iter2.next(); 
				while(iter.hasNext()){
					iot = iter.next();
					int compRes = iot.compareTo(i2ot);
					if (compRes<0)
						continue;
					else if (compRes == 0){
						if (iot.getAbsFrq() == ot.getAbsFrq())
							remove_L.add(iot);
						if (iter2.hasNext())
							i2ot = iter2.next();
						else
							break;
					}else{
						// The level tuple is ahead, so sub-tuples are skipped until one reaches
						// it; a match is recorded, and the walk ends once sub-tuples run out.
						boolean breakOuter = false;
						while(iter2.hasNext()){
							i2ot = iter2.next();
							compRes = i2ot.compareTo(iot);
							if (compRes<0)
								continue;
							else if (compRes == 0){
								if (iot.getAbsFrq() == ot.getAbsFrq())
									remove_L.add(iot);
								if (iter2.hasNext())
									i2ot = iter2.next();
								else
									breakOuter = true;
							}
							break;
						}
						if (breakOuter)
							break;
					}
				}
				// Only the copy shrinks, so later tuples on level i are matched against the
				// already reduced list.
				ret_LL.get(i-1).removeAll(remove_L);
				remove_L.clear();
			}
		}
		
		return ret_LL;
	}
	
	/**
	 * Same filter as getClosed, but it walks the full level set with equals and moves to the next
	 * sub-tuple only when the current one matches.
	 */
	public ArrayList<ArrayList<ObjectTuple>> getClosedV2() {
		
		ArrayList<ArrayList<ObjectTuple>> ret_LL = new ArrayList<ArrayList<ObjectTuple>>();

		ArrayList<ObjectTuple> ret_L = null;
		Iterator<ObjectTuple> it = null;
		
		for (TreeSet<ObjectTuple> ot_S : frqP_LL){
			ret_L = new ArrayList<ObjectTuple>();
			ret_LL.add(ret_L);
			it = ot_S.iterator();
			while(it.hasNext()){
				ret_L.add( it.next() );
			}
		}
		
		//Compared neighboring levels
		ArrayList<ObjectTuple> remove_L = new ArrayList<ObjectTuple>();
		TreeSet<ObjectTuple> currTuple = null;
		//Between any neighboring levels
		for (int i=1; i<frqP_LL.size(); i++){
			for (ObjectTuple ot : frqP_LL.get(i)){
				currTuple = ot.getSubTuple();
				Iterator<ObjectTuple> iter = frqP_LL.get(i-1).iterator();
				Iterator<ObjectTuple> iter2 = currTuple.iterator();
				ObjectTuple iot = null;
				ObjectTuple i2ot = iter2.next();
				while(iter.hasNext()){
					iot = iter.next();
					if (iot.equals(i2ot)){
						if (iot.getAbsFrq() == ot.getAbsFrq())
							remove_L.add(iot);
						if (iter2.hasNext())
							i2ot = iter2.next();
						else
							break;
					}
				}
				ret_LL.get(i-1).removeAll(remove_L);
				remove_L.clear();
			}
		}
		
		return ret_LL;
	}
	
	//Closed Version for Bottom Up manner
	public ArrayList<ArrayList<ObjectTuple>> getClosedBottomUp() {

		
		// Checks each tuple against every tuple one level up and keeps it unless one with equal
		// support contains it, a pairwise scan rather than a merge.
		ArrayList<ArrayList<ObjectTuple>> ret_LL = new ArrayList<ArrayList<ObjectTuple>>();

		ArrayList<ObjectTuple> ret_L = null;
		
		for (int i=0; i<frqP_LL.size(); i++){
			ret_L = new ArrayList<ObjectTuple>();
			ret_LL.add(ret_L);
		}
		
		//Between any neighboring levels
		boolean otRaus = false;
		for (int i=0; i<frqP_LL.size()-1; i++){
			for (ObjectTuple otB : frqP_LL.get(i)){				//Bottom level
				otRaus = false;
				for (ObjectTuple otT : frqP_LL.get(i+1)){		//top level
					if (otB.getAbsFrq() == otT.getAbsFrq()){
						if (otT.contains(otB)){
							otRaus = true;
							break;
						}
					} else
						continue;
				}
				if (!otRaus)
					ret_LL.get(i).add(otB);
			}
		}
		// The top level has nothing above it, so all its tuples are kept. With no levels, the
		// result stays empty.
		if (!frqP_LL.isEmpty())
			for (ObjectTuple ot : frqP_LL.get(frqP_LL.size()-1))
				ret_LL.get(frqP_LL.size()-1).add(ot);
		return ret_LL;
	}
	
	@Override
	public ArrayList<ArrayList<ObjectTuple>> getMaximal() {
		return DataMaster.extractMaximal(getFrequent());
	}
	
	@Override
	public int getID() {
		return 102;
	}

	/**
	 * Reads back what the monitor gathered since mine started it.
	 */
	public long getUsedMemory() {
		return memMon.getUsedMemory();
	}
	
}
