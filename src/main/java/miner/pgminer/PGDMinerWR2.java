/*
 * Mines tuples of objects from a set of rankings, keeping a tuple only when the prefix search
 * accepts it and no one-object extension has the same support. mine turns each frequent object
 * pair from DataMasterD2 into a two-object tuple, computes its closure and, if accepted, hands it
 * to depthFirst, which appends objects that follow the tuple's last one while the intersected
 * transaction list meets the threshold. Scratch arrays are indexed by recursion depth so each
 * level keeps its state while deeper calls run. getFrequent rebuilds the frequent tuples from the
 * kept ones.
 */
package miner.pgminer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeSet;

import miner.RankingMiner;
import miner.util.DataMaster;
import miner.util.DataMasterD2;
import miner.util.ObjectTuple;
import miner.util.PreferenceNode;
import miner.util.TransactionList;

public class PGDMinerWR2 implements RankingMiner{

	public DataMasterD2 dMaster;
	/**
	 * Level i holds tuples of i+2 objects: level 0 gets the pairs and each recursion step appends
	 * one object.
	 */
	private ArrayList<ArrayList<ObjectTuple>> frqP_LL;
	private int absoluteT;
	/**
	 * One square matrix per depth; a child gets a copy of its parent's matrix, so the parent's
	 * stays intact for later siblings.
	 */
	private int [][][] iMatrix = null;
	/**
	 * Scratch output of compHClosure2, shared by every depth and cleared before each call.
	 */
	private ArrayList<int[]> removeL;
	private TransactionList[] intersection_A = null;			//Helper for repeated intersection
	private ArrayList<PreferenceNode> hClosure = null;
	/**
	 * Entry k holds the node accepted for the depth-k tuple; recursivePrefSearchX2 starts from it
	 * when the support stays the same one level down.
	 */
	private PreferenceNode[] postClosures_A = null;
	/**
	 * Pairs still usable at each depth: the parent's pairs minus those reported in removeL.
	 */
	private ArrayList<ArrayList<int[]>> leftPairs_L = null;
	private boolean [] longerFound = null;
	private int visitedNodes = 0;
	
	private Scanner keyboard = new Scanner(System.in);
	
	/**
	 * Needs at least one ranking, since the ranking length is read from the first; depth-indexed
	 * arrays get one slot per ranking position, and each transaction list is sized by the ranking
	 * count.
	 */
	public PGDMinerWR2(int[][] rankings){
		int rnkLen = rankings[0].length;
		dMaster = new DataMasterD2(rankings);
		iMatrix = new int[rnkLen][][];
		intersection_A = new TransactionList[rnkLen];
		postClosures_A = new PreferenceNode[rnkLen];
		initInterList(rankings.length);
		initIMatrix(rankings[0].length);
		initVariables(rankings[0].length);
	}
	
	public PGDMinerWR2(ArrayList<int[]> rankings){
		int rnkLen = rankings.get(0).length;
		dMaster = new DataMasterD2(rankings);
		iMatrix = new int[rnkLen][][];
		intersection_A = new TransactionList[rnkLen];
		postClosures_A = new PreferenceNode[rnkLen];
		initInterList(rankings.size());
		initIMatrix(rankings.get(0).length);
		initVariables(rankings.get(0).length);
	}
	
	private void initInterList(int size){
		for (int i=0; i<intersection_A.length; i++){
			intersection_A[i] = new TransactionList(size);
		}
	}
	
	private void initIMatrix(int size){
		for (int i=0; i<iMatrix.length; i++){
			iMatrix[i] = new int[size][size];
		}
	}
	
	private void initVariables(int size){
		leftPairs_L = new ArrayList<ArrayList<int[]>>();
        for (int i=0; i<size; i++)
        {
        	leftPairs_L.add(new ArrayList<int[]>());
        }
        longerFound = new boolean[size];
	}
	
	@Override
	public void mine(double t) {
		dMaster.compFrq2Tuple(t);
		
		// For example t = 0.25 over 10 rankings gives ceil(2.5) = 3.
		absoluteT = (int) Math.ceil(t*dMaster.size());			//Absolute threshold, rounded up
		
		frqP_LL = new ArrayList<ArrayList<ObjectTuple>>();
		removeL = new ArrayList<int[]>();
		ArrayList<int[]> lPairs = new ArrayList<int[]>();
		
		
		for (int i=0; i<dMaster.numRanks(); i++){
			frqP_LL.add(new ArrayList<ObjectTuple>());
		}
		
		ObjectTuple ot = null;
		// All frequent pairs are gathered first so every closure computation receives the full
		// candidate list.
		for (Map.Entry<Integer, HashMap<Integer, TransactionList>> e : dMaster.getFrequentTuple().entrySet()){
			for (Map.Entry<Integer, TransactionList> ep : e.getValue().entrySet()){
				lPairs.add(new int[]{e.getKey(), ep.getKey()});
			}
		}
		
		hClosure = new ArrayList<PreferenceNode>();
		
		for (Map.Entry<Integer, HashMap<Integer, TransactionList>> e : dMaster.getFrequentTuple().entrySet()){
			for (Map.Entry<Integer, TransactionList> ep : e.getValue().entrySet()){
				
				ot = new ObjectTuple();
				ot.add(e.getKey());
				ot.add(ep.getKey());
				ot.setAbsFrq(ep.getValue().count());
				
				// The previous root's descent left values in the depth-0 matrix, so it is zeroed
				// before each root pair.
				for (int i=0; i<iMatrix.length; i++){
					for (int j=0; j<iMatrix.length; j++){
						iMatrix[0][i][j] = 0;
					}
				}
				removeL.clear();
				hClosure.clear();
				dMaster.compHClosure2(ep.getValue(), hClosure, iMatrix[0], lPairs, removeL, 0);
				
				// A null result rejects the pair: nothing is stored and no descent happens.
				postClosures_A[0] = dMaster.isPrefixX2_2(hClosure, ot);
				if (postClosures_A[0] != null){
					leftPairs_L.get(0).clear();
					leftPairs_L.get(0).addAll(lPairs);
					leftPairs_L.get(0).removeAll(removeL);
					frqP_LL.get(0).add(ot);
					
					depthFirst(ot, ep.getValue(), iMatrix[0], leftPairs_L.get(0), 0);
					visitedNodes = 0;
				}
			}
		}
		
		// Drops every empty level, because size-count stays equal to i-1: with levels [a, empty,
		// b], b is kept (count becomes 2), then index 3-2=1 is removed.
		int count = 1;
		for (int i=frqP_LL.size(); i>0; i--){
			if (frqP_LL.get(i-1).size()==0){
				frqP_LL.remove(frqP_LL.size()-count);
			}else{
				count++;
			}
		}
	}
	
	/**
	 * tl is ot's transaction list and k its level. intersection_A[k] is reloaded for each sibling
	 * and passed down as the child's list, so it stays untouched until that child returns.
	 */
	public void depthFirst(ObjectTuple ot, TransactionList tl, int [][] iMP, ArrayList<int[]> lpairs, int k){		
		visitedNodes++;
		longerFound[k] = false;
        if (dMaster.getFrequentTuple().containsKey(ot.getLast())){
        	for (Map.Entry<Integer, TransactionList> ep : dMaster.getFrequentTuple().get(ot.getLast()).entrySet()){
        		intersection_A[k].assimilate(ep.getValue());
        		TransactionList.AND(intersection_A[k], tl);
        		if (intersection_A[k].count() >= absoluteT){
        			ObjectTuple otf = new ObjectTuple(ot);
        			otf.add(ep.getKey());
        			otf.setAbsFrq(intersection_A[k].count());
        			// An unchanged count means the extension keeps ot's support: the node is
        			// searched from the parent's result instead of recomputing the closure, and ot
        			// is flagged for removal.
        			if (intersection_A[k].equals(tl)){
        				postClosures_A[k+1] = dMaster.recursivePrefSearchX2(postClosures_A[k], otf, ot.size());
        				if (postClosures_A[k+1] != null){
        					frqP_LL.get(k+1).add(otf);
        					
        					longerFound[k] = true;
        					
        					for (int j=0; j<iMP.length; j++){
        						System.arraycopy(iMP[j], 0, iMatrix[k+1][j], 0, iMP.length);
        					}
        					depthFirst(otf, intersection_A[k], iMatrix[k+1], lpairs, k+1);
        				}
        			}else {
        				// Support dropped, so the closure is computed afresh on the smaller list,
        				// starting from a copy of the parent's matrix.
        				hClosure.clear();
        					
        				for (int j=0; j<iMP.length; j++){
        					System.arraycopy(iMP[j], 0, iMatrix[k+1][j], 0, iMP.length);
        				}
        				removeL.clear();
        				dMaster.compHClosure2(intersection_A[k], hClosure, iMatrix[k+1], lpairs, removeL, k+1);
        				
        				postClosures_A[k+1] = dMaster.isPrefixX2_2(hClosure, otf);
        				if (postClosures_A[k+1] != null){
        					leftPairs_L.get(k+1).clear();
        					leftPairs_L.get(k+1).addAll(lpairs);
        					leftPairs_L.get(k+1).removeAll(removeL);
        					frqP_LL.get(k+1).add(otf);
        					depthFirst(otf, intersection_A[k], iMatrix[k+1], leftPairs_L.get(k+1), k+1);
        				}
        			}
        		}
        	}
        }
        //a longer tuple with the same support exists, so the last tuple of this level is dropped
        if (longerFound[k]){
        	frqP_LL.get(k).remove(frqP_LL.get(k).size()-1);
        }
	}

	@Override
	public ArrayList<ArrayList<ObjectTuple>> getFrequent() {
		// Every frequent tuple is a sub-tuple of a closed one and has the highest support among
		// the closed tuples that contain it.
		ArrayList<TreeSet<ObjectTuple>> frq_LS = new ArrayList<TreeSet<ObjectTuple>>();
		// A tuple of s objects goes to index s-2, so s-1 sets must exist before inserting it.
		for (ArrayList<ObjectTuple> ot_L : frqP_LL){
			for (ObjectTuple ot : ot_L){
				while (frq_LS.size() < ot.size()-1){
					frq_LS.add(new TreeSet<ObjectTuple>());
				}
				addSubTuples(ot, ot.getAbsFrq(), frq_LS);
			}
		}
		ArrayList<ArrayList<ObjectTuple>> ret_LL = new ArrayList<ArrayList<ObjectTuple>>();
		for (TreeSet<ObjectTuple> ot_S : frq_LS){
			ret_LL.add(new ArrayList<ObjectTuple>(ot_S));
		}
		return ret_LL;
	}
	
	/**
	 * Stores ot in its size's set with the highest support seen, then recurses into its
	 * sub-tuples. Stopping early is sound because a stored copy with at least absFrq already
	 * pushed that support down. Example: kept (1,2,3) with 5 and (1,2) with 7 leave (1,2) at 7 in
	 * either order.
	 */
	private void addSubTuples(ObjectTuple ot, int absFrq, ArrayList<TreeSet<ObjectTuple>> frq_LS){
		// ceiling returns the smallest stored tuple not below ot, so a compareTo of 0 means ot is
		// already present.
		ObjectTuple known = frq_LS.get(ot.size()-2).ceiling(ot);
		if (known != null && known.compareTo(ot) == 0){
			if (known.getAbsFrq() >= absFrq){
				return;
			}
			known.setAbsFrq(absFrq);
		}else{
			known = new ObjectTuple(ot);
			known.setAbsFrq(absFrq);
			frq_LS.get(ot.size()-2).add(known);
		}
		if (ot.size() > 2){
			for (ObjectTuple sub : ot.getSubTuple()){
				addSubTuples(sub, absFrq, frq_LS);
			}
		}
	}

	@Override
	public ArrayList<ArrayList<ObjectTuple>> getClosed() {
		// Returns the miner's own list, so changes made by callers also change later getFrequent
		// and getMaximal results.
		return frqP_LL;
	}

	@Override
	public ArrayList<ArrayList<ObjectTuple>> getMaximal() {
		return DataMaster.extractMaximal(getFrequent());
	}

	@Override
	public int getID() {
		return 204;
	}
	
}
