package miner.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Item numbers and transaction ids are 1-based throughout. A transaction id is the ranking's row
 * index plus one.
 */
public class DataMaster {
	/**
	 * d x m matrix
	 * 
	 * holds d rankings
	 * each rankings is an array
	 * each ranking contains m ranks
	 * each ranks[n] is the rank position of item n (0 if unranked)
	 */
	public int[][] rankings;
	
	/**
	 * Frequent Tuple Map
	 * 
	 * Hashmap Key is the Preceding item in the tuple
	 * Hashmap Value is a Hashmap containing preceded items values as keys and their transaction list as values
	 * i.e. Xn > Xk is represented by Key Xn, Value [Xk, transaction_list]
	 */
	public HashMap<Integer, HashMap<Integer, TransactionList>> frqTuple_M;
	
	/**
	 * Follower Map
	 * 
	 * 2-D array that notes the followers of every Xn
	 * each follower(k) is represented by the vote count of Xn > Xk
	 * Xn > Xk is not necessarily represented by follower(k) > follower(n)
	 * 
	 */
	public int[][] followerMap;

	
	public DataMaster(int[][] rankings) {
		this.rankings = rankings;
	}
	
	/**
	 * The target array is presized to the list size, so toArray fills it in place.
	 */
	public DataMaster(ArrayList<int[]> rankings) {
		this.rankings = new int[rankings.size()][];
		rankings.toArray(this.rankings);
	}
	
	/**
	 * Computes the length-2 frequent rankings
	 * Runs in polynomial time
	 */
	public void compFrq2Tuple(double t) {
		// The map is rebuilt on every call. t is a fraction of the dataset: with 10 rankings and t
		// = 0.3, a pair needs at least 3 supporting rankings.
		frqTuple_M = new HashMap<Integer, HashMap<Integer,TransactionList>>();

		// Every ranking must have the same length as the first, and an empty dataset throws here.
		int numRanks = rankings[0].length;

		// Cell [i][j] counts the rankings that place item i+1 before item j+1. The diagonal stays
		// null.
		TWrapper[][] pairsCount = new TWrapper[numRanks][numRanks];
		
		//Instantiating matrix pairsCount
		for (int i = 0; i < numRanks-1; i++) {					//i is winner
			for (int j = i+1; j < numRanks; j++) {				//j is loser
				// The first ranking is counted while the cells are created, so the loop below can
				// start at d = 1.
				pairsCount[i][j] = new TWrapper(new TransactionList(rankings.length), 0);
				pairsCount[j][i] = new TWrapper(new TransactionList(rankings.length), 0);

				// A smaller nonzero position wins. A pair counts only when both items are ranked;
				// equal positions count for neither side.
				if (rankings[0][i] < rankings[0][j] && rankings[0][i] > 0) {
					pairsCount[i][j].pairTail++;
					pairsCount[i][j].transaction.add(1);
				}
				else if (rankings[0][i] > rankings[0][j] && rankings[0][j] > 0) {
					pairsCount[j][i].pairTail++;
					pairsCount[j][i].transaction.add(1);
				}
			}
		}
		
		for (int d = 1; d < rankings.length; d++) {
			for (int i = 0; i < numRanks-1; i++) {					//i is winner
				for (int j = i+1; j < numRanks; j++) {				//j is loser		
					if (rankings[d][i] < rankings[d][j] && rankings[d][i] > 0) {
						pairsCount[i][j].pairTail++;
						// Ids are stored as d+1, so ranking ids start at 1.
						pairsCount[i][j].transaction.add(d+1);
					}
					else if (rankings[d][i] > rankings[d][j] && rankings[d][j] > 0) {
						pairsCount[j][i].pairTail++;
						pairsCount[j][i].transaction.add(d+1);
					}
				}
			}
		}

		int help = 0;
		
		//the inner loop swaps i and j so that both [i][j] and [j][i] are checked
		for (int i = 0; i < numRanks - 1; i++) {
			for (int j = i+1; j < numRanks; j++) {
				// The body runs once for (i, j) and once for (j, i). The second swap restores i
				// and j before the outer loops advance.
				for (int k = 0; k < 2; k++) {
					if (pairsCount[i][j].pairTail >= rankings.length * t) {
						// pairTail is reused here. After the threshold test it holds the 1-based
						// loser item, which becomes the inner key under the winner i+1.
						pairsCount[i][j].pairTail = j+1;
						
						// Outer entries are created lazily, so an item with no frequent follower
						// has no key at all.
						if(frqTuple_M.containsKey(i+1)) {
							frqTuple_M.get(i+1).put(pairsCount[i][j].pairTail, pairsCount[i][j].transaction);
						}
						else {
							frqTuple_M.put(i+1, new HashMap<Integer,TransactionList>());
							frqTuple_M.get(i+1).put(pairsCount[i][j].pairTail, pairsCount[i][j].transaction);
						}
					}
					
					help = i;
					i = j;
					j = help;
				}
			}
		}
	}
	
	/**
	 * Computes the length-2 frequent rankings
	 * Runs in polynomial time
	 */
	public void compFrq2TupleV2(double t) {
		frqTuple_M = new HashMap<Integer, HashMap<Integer,TransactionList>>();
		
		int numRanks = rankings[0].length;
		// Every item gets an empty inner map up front, so get(i+1) below never returns null.
		for(int i = 0; i < numRanks; i++)
			frqTuple_M.put(i+1, new HashMap<Integer,TransactionList>());
		
		TWrapper[][] pairsCount = new TWrapper[numRanks][numRanks];

		//Instantiating matrix pairsCount
		for (int i = 0; i < numRanks-1; i++) {					//i is winner
			for (int j = i+1; j < numRanks; j++) {				//j is loser
				pairsCount[i][j] = new TWrapper(new TransactionList(rankings.length), 0);
				pairsCount[j][i] = new TWrapper(new TransactionList(rankings.length), 0);

				if (rankings[0][i] < rankings[0][j] && rankings[0][i] > 0) {
					pairsCount[i][j].pairTail++;
					pairsCount[i][j].transaction.add(1);
				}
				else if (rankings[0][i] > rankings[0][j] && rankings[0][j] > 0) {
					pairsCount[j][i].pairTail++;
					pairsCount[j][i].transaction.add(1);
				}
			}
		}
		
		for (int d = 1; d < rankings.length; d++) {
			for (int i = 0; i < numRanks-1; i++) {					//i is winner
				for (int j = i+1; j < numRanks; j++) {				//j is loser		
					if (rankings[d][i] < rankings[d][j] && rankings[d][i] > 0) {
						pairsCount[i][j].pairTail++;
						pairsCount[i][j].transaction.add(d+1);
					}
					else if (rankings[d][i] > rankings[d][j] && rankings[d][j] > 0) {
						pairsCount[j][i].pairTail++;
						pairsCount[j][i].transaction.add(d+1);
					}
				}
			}
		}
		
		int help = 0;

		//Extract frequent pairs and put into HashMap Data Structure
		for (int i = 0; i < numRanks - 1; i++) {
			for (int j = i+1; j < numRanks; j++) {
				for (int k = 0; k < 2; k++) {
					if (pairsCount[i][j].pairTail >= rankings.length * t) {
						pairsCount[i][j].pairTail = j+1;
						frqTuple_M.get(i+1).put(pairsCount[i][j].pairTail, pairsCount[i][j].transaction);
					}
						
					help = i;
					i = j;
					j = help;
				}
			}
		}
	}
	
	/**
	 * Constructs a tree of partial orderings for a single ranking
	 * The ranking is represented by ObjectTuple firstTA
	 * 
	 * @param iMatrix Intersection Matrix
	 * @param firstTA The Ranking we are trying to find the partial orderings of
	 * 
	 * @return list of partial orders
	 */
	public ArrayList<PreferenceNode> iMatrixToTree(int[][] iMatrix, ObjectTuple firstTA) {
		// The copy is needed because recursiveConnect writes into the matrix. The caller's matrix
		// stays unchanged.
		int[][] iMc = new int[iMatrix.length][iMatrix[0].length];
		
		for (int i = 0; i < iMc.length; i++) {
			for (int j = 0; j < iMc[i].length; j++) {
				iMc[i][j] = iMatrix[i][j];
			}
		}
		
		ArrayList<PreferenceNode> prefWood_L = new ArrayList<PreferenceNode>();
		ArrayList<PreferenceNode> prefGraph_L = new ArrayList<PreferenceNode>();
		
		for (int i = 0; i < firstTA.size(); i++)
			prefGraph_L.add(new PreferenceNode(firstTA.get(i)));
		
		int p = 0;
		//connecting the preference nodes
		int[] ancestors = new int[iMatrix.length];
		
		// recursiveConnect flags every node it reaches. Only nodes not reached from an earlier
		// root start a new tree.
		for (int i = 0; i < prefGraph_L.size(); i++) {
			if (!(prefGraph_L.get(i).getFlag())) {
				prefWood_L.add(prefGraph_L.get(i));
				p = i;
				// ancestors[0..numA-1] holds the current path from the root, as indices into
				// firstTA.
				ancestors[0] = p;
				recursiveConnect(p, 1, ancestors, iMc, prefGraph_L);
			}
		}
		return prefWood_L;
	}
	
	/**
	 * Builds trees for the partial orderings of a ranking
	 * First step is called by iMatrixToTree
	 * Subsequent steps are recursive on this function
	 * 
	 * @param p current item index
	 * @param numA number of ancestors
	 * @param ancestors Index of ancestors so they aren't linked by p
	 * @param iMatrix intersection matrix
	 */
	private void recursiveConnect(int p, int numA, int[] ancestors, int[][] iMatrix, ArrayList<PreferenceNode> prefGraph) {
		// Only later indices are scanned, so every edge points forward in firstTA order. A 0 at
		// [i][p] means the pair holds, which makes i a child of p.
		for (int i = (p+1); i < iMatrix.length ; i++) {
			if (iMatrix[i][p] == 0) {
				// A node that is already flagged got its children on an earlier visit. It is only
				// recursed through, never linked again.
				if (!(prefGraph.get(p).getFlag()))
					prefGraph.get(p).addNode(prefGraph.get(i));
				
				// Marks row i against every path node above p. Later scans from those ancestors
				// then skip i, whose order is already implied through p.
				for (int j = 0; j < numA-1; j++) {
					iMatrix[i][ancestors[j]] = 1;
				}
				
				// Deeper slots left over from a previous branch are stale, but they are never read
				// past numA.
				ancestors[numA] = i;
				
				recursiveConnect(i,numA+1,ancestors,iMatrix,prefGraph);
			}
		}
		prefGraph.get(p).setFlag(true);
	}
	
	/**
	 * Creates an Intersection Matrix
	 * 
	 * @param tl follower transactions Php
	 * 
	 * @return Intersection Matrix Ph^-(S_d)
	 */
	public int[][] intersectionMatrix(TransactionList tl) {
		//get any transaction, computer rank list of that test
		ArrayList<Integer> trans_L = tl.getTransactions();
		
		// tl must be nonempty. The first transaction's ranking gives the item order, and its
		// 1-based id is shifted to a row index.
		ObjectTuple firstTA = new ObjectTuple(rankings[trans_L.get(0)-1]);

		//Initializing exterior of matrix to zero
		int[][] ret_AA = new int[firstTA.size()][firstTA.size()];
		
		for (int o = 1; o < firstTA.size(); o++) {
			for (int p = o-1; p >= 0; p--) {	
				// Only cells below the diagonal are written; 1 means the pair is not frequent or
				// does not contain tl. The null checks go first so each lookup is reached only
				// when the previous one succeeded.
				if (frqTuple_M.get(firstTA.get(p)) == null || frqTuple_M.get(firstTA.get(p)).get(firstTA.get(o)) == null || !(frqTuple_M.get(firstTA.get(p)).get(firstTA.get(o)).contains(tl))) {
					ret_AA[o][p] = 1;
				}
			}
		}
		return ret_AA;
	}
	
	/**
	 * Creates an Intersection Matrix
	 * Also keeps a list of ranking pairs not found in Ph(S_d)
	 * 
	 * @param tl follower transactions Php
	 * @param leftPairs List of pairs not in Ph(S_d)
	 * 
	 * @return Intersection Matrix Ph^-(S_d)
	 */
	public int[][] intersectionMatrix(TransactionList tl, ArrayList<int[]> leftPairs) {
		//get any transaction, computer rank list of that test
		ArrayList<Integer> trans_L = tl.getTransactions();
		
		ObjectTuple firstTA = new ObjectTuple(rankings[trans_L.get(0)-1]);

		//Initializing exterior of matrix to zero
		int[][] ret_AA = new int[firstTA.size()][firstTA.size()];
		
		for (int o = 1; o < firstTA.size(); o++) {
			for (int p = o-1; p >= 0; p--) {	
				if (frqTuple_M.get(firstTA.get(p)) == null || frqTuple_M.get(firstTA.get(p)).get(firstTA.get(o)) == null || !(frqTuple_M.get(firstTA.get(p)).get(firstTA.get(o)).contains(tl))) {
					ret_AA[o][p] = 1;
					// Records the matrix cell as {column, row}, then the items at those positions.
					leftPairs.add(new int[]{p,o,firstTA.get(p),firstTA.get(o)});
				}
			}
		}
		return ret_AA;
	}
	
	/**
	 * Updates an Intersection Matrix
	 * from the list of ranking pairs not found in Ph(S_d)
	 * 
	 * @param tl follower transactions Php
	 * @param iMatrix Intersection Matrix Ph^-(S_d)
	 * @param leftPairs List of pairs not in Ph(S_d)
	 */
	public void intersectionMatrix(TransactionList tl, int[][] iMatrix, ArrayList<int[]> leftPairs) {
		ArrayList<int[]> removeL = new ArrayList<int[]>();
		
		for (int[] pairs: leftPairs) {
			// A supported pair has its cell cleared to 0, and any other pair's cell is set to 1.
			if (frqTuple_M.get(pairs[2]) != null && frqTuple_M.get(pairs[2]).get(pairs[3]) != null && frqTuple_M.get(pairs[2]).get(pairs[3]).contains(tl)) {
				iMatrix[pairs[1]][pairs[0]] = 0;
				removeL.add(pairs);
			}
			else
				iMatrix[pairs[1]][pairs[0]] = 1;
		}

		removeL.removeAll(removeL);
	}
	
	/**
	 * Checks if S_x is consistent with (Contains a linear extension)
	 * by prefix searching
	 * Searches the preference tree for S_x
	 * 
	 * @param tree preference tree
	 * @param ot Ranking
	 * 
	 * @return boolean
	 */
	public boolean isPrefix(ArrayList<PreferenceNode> tree, ObjectTuple ot) {
		PreferenceNode treeBase = new PreferenceNode(-1);
		
		for (PreferenceNode pn: tree) {
			treeBase.addNode(pn);
		}
		
		return recursivePrefSearch(treeBase,ot,0);
	}
	
	/**
	 * Matches one element of ot per tree level, always descending through the first child with a
	 * matching value. An empty ot always matches.
	 */
	private boolean recursivePrefSearch(PreferenceNode pn, ObjectTuple ot, int index) {
		if (ot.size() <= index)
			return true;
		
		for (int i = 0; i < pn.numChildren(); i++) {
			if (pn.getNode(i).getValue() == ot.get(index))
				return recursivePrefSearch(pn.getNode(i), ot, index+1);
		}
		
		
		return false;
	}
	
	/**
	 * Checks if S_x is consistent with (Contains a linear extension)
	 * by prefix searching
	 * 
	 * @param tree preference tree
	 * @param ot Ranking
	 * 
	 * @return node reached at the end of the prefix, or null if not found
	 */
	public PreferenceNode isPrefixX2(ArrayList<PreferenceNode> tree, ObjectTuple ot) {
		PreferenceNode treeBase = new PreferenceNode(-1);
		
		for (PreferenceNode pn: tree) {
			treeBase.addNode(pn);
		}
		
		return recursivePrefSearchX2(treeBase,ot,0);
	}
	
	/**
	 * Returns the node for the last element. For an empty ot this is the sentinel root.
	 */
	public PreferenceNode recursivePrefSearchX2(PreferenceNode pn, ObjectTuple ot, int index) {
		if (ot.size() <= index)
			return pn;
		
		for (int i = 0; i < pn.numChildren(); i++) {
			if (pn.getNode(i).getValue() == ot.get(index)) {
				return recursivePrefSearchX2(pn.getNode(i), ot, index+1);
			}
		}
		
		
		return null;
	}
	
	
	//Helper Functions=====================================================================
	/**
	 * returns size of dataset
	 * 
	 * @return size of ranking list
	 */
	public int size() {
		return rankings.length;
	}
	
	/**
	 * returns number of items in the rankings
	 * 
	 * @return ranking size
	 */
	public int numRanks() {
		// Throws on an empty dataset.
		return rankings[0].length;
	}
	
	/**
	 * returns the frequent tuple map
	 * 
	 * @return frequent pair map
	 */
	public HashMap<Integer,HashMap<Integer,TransactionList>> getFrequentTuple() {
		return frqTuple_M;
	}
	
	/**
	 * finds the closed frequent subset 
	 * A tuple stays unless a tuple one level up contains it with the same support.
	 * 
	 * @param frq_LL The set of frequent subsets
	 * @return The set of closed frequent subsets
	 */
	public static ArrayList<ArrayList<ObjectTuple>> extractClosed(ArrayList<ArrayList<ObjectTuple>> frq_LL) {
		return extract(frq_LL, true);
	}
	
	/**
	 * finds the maximal frequent subset
	 * A tuple stays unless a tuple one level up contains it.
	 * 
	 * @param frq_LL The set of frequent subsets, a level for each tuple length
	 * @return The set of maximal frequent subsets
	 */
	public static ArrayList<ArrayList<ObjectTuple>> extractMaximal(ArrayList<ArrayList<ObjectTuple>> frq_LL) {
		return extract(frq_LL, false);
	}
	
	private static ArrayList<ArrayList<ObjectTuple>> extract(ArrayList<ArrayList<ObjectTuple>> frq_LL, boolean sameFrqOnly) {
		ArrayList<ArrayList<ObjectTuple>> cfq_LL = new ArrayList<ArrayList<ObjectTuple>>();
		
		for (int i = 0; i < frq_LL.size(); i++) {
			ArrayList<ObjectTuple> cfq_L = new ArrayList<ObjectTuple>();
			cfq_LL.add(cfq_L);
			for (ObjectTuple otB : frq_LL.get(i)) {
				boolean otRaus = false;
				if (i + 1 < frq_LL.size()) {
					for (ObjectTuple otT : frq_LL.get(i + 1)) {
						if ((!sameFrqOnly || otB.getAbsFrq() == otT.getAbsFrq()) && otT.contains(otB)) {
							otRaus = true;
							break;
						}
					}
				}
				if (!otRaus)
					cfq_L.add(otB);
			}
		}
		return cfq_LL;
	}
}
