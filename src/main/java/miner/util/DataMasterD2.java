package miner.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reuses buffers sized once for n items. Nodes handed out from row k of prefGraph_L are rewritten
 * by the next call using the same k.
 */
public class DataMasterD2 {
	/**
	 * d x m matrix
	 * 
	 * holds d rankings
	 * each rankings is an array
	 * each ranking contains m ranks
	 * each ranks[n] is the rank position of item n (0 if unranked)
	 */
	public int[][] rankings;
	public PairVector[] rankingsPV;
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

	//Speed up parameters=====================================================================
	//Pre-initialized Matrix prevents constant re-instantiating of the data structure iMcL
	int[][] iMcL;
	/**
	 * ancestorsL is the path buffer for recursiveConnect2. firstTA_A receives the ordering from
	 * rankingToOrdering, and help is its scratch array.
	 */
	int[] ancestorsL;
	int[] firstTA_A;
	int[] help;
	int c;
	PreferenceNode treeBaseL;
	PreferenceNode[][] prefGraph_L;

	
	public DataMasterD2(int[][] rankings) {
		this.rankings = rankings;
		
		int n = rankings[0].length;
		
		this.iMcL = new int [n][n];
		this.ancestorsL = new int[n];
		this.firstTA_A = new int[n];
		this.help = new int[n];
		this.treeBaseL = new PreferenceNode(-1);
		
		// Each of the n rows has n reusable nodes, one for each item a ranking can place. Only the
		// first length entries are used per call.
		this.prefGraph_L = new PreferenceNode[n][n];
		initPrefGraph(n);
	}
	
	public DataMasterD2(ArrayList<int[]> rankings) {
		this.rankings = new int[rankings.size()][];
		rankings.toArray(this.rankings);
		
		// Needs a nonempty list to size the buffers.
		int n = rankings.get(0).length;
		
		this.iMcL = new int [n][n];
		this.ancestorsL = new int[n];
		this.firstTA_A = new int[n];
		this.help = new int[n];
		this.treeBaseL = new PreferenceNode(-1);
		
		this.prefGraph_L = new PreferenceNode[n][n];
		initPrefGraph(n);
	}

	public void initPrefGraph(int n) {
		for(int i = 0; i < n; i++) {
			for(int j = 0; j < n; j++) {
				prefGraph_L[i][j] = new PreferenceNode(-1);
			}
		}
	}
	
	/**
	 * Computes the length-2 frequent rankings
	 * Runs in polynomial time
	 */
	public void compFrq2Tuple(double t) {
		frqTuple_M = new HashMap<Integer, HashMap<Integer,TransactionList>>();

		int numRanks = rankings[0].length;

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
		
		//the inner loop swaps i and j so that both [i][j] and [j][i] are checked
		for (int i = 0; i < numRanks - 1; i++) {
			for (int j = i+1; j < numRanks; j++) {
				for (int k = 0; k < 2; k++) {
					if (pairsCount[i][j].pairTail >= rankings.length * t) {
						pairsCount[i][j].pairTail = j+1;
						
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
	 * This matrix is indexed by item number minus one, and a 1 marks a pair that holds. The
	 * diagonal cell doubles as a visited flag: 0 means not yet visited.
	 */
	public ArrayList<PreferenceNode> iMatrixToTree(int[][] iMatrix, ObjectTuple firstTA) {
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
		
		for (int i = 0; i < prefGraph_L.size(); i++) {
			if (iMc[firstTA.get(i)-1][firstTA.get(i)-1] == 0) {
				prefWood_L.add(prefGraph_L.get(i));
				p = i;
				ancestors[0] = p;
				recursiveConnect(p, 1, ancestors, iMc, prefGraph_L, firstTA);
			}
		}
		return prefWood_L;
	}
	
	public void iMatrixToTree(ArrayList<PreferenceNode> hClosure, int[][] iMatrix, int length, int k) {
		for (int i = 0; i < iMcL.length; i++) {
			// The copy keeps the caller's matrix free of visited flags and cleared cells.
			System.arraycopy(iMatrix[i], 0, iMcL[i], 0, iMcL[i].length);
		}
		
		for (int i = 0; i < length; i++) {
			prefGraph_L[k][i].clearUp(firstTA_A[i]);
		}

		int p = 0;
		// Clears the path left behind by the previous call.
		for (int i = 0; i < iMatrix.length; i++) ancestorsL [i] = 0;
		
		//connecting the preference nodes
		for (int i = 0; i < length; i++) {
			if (iMcL[firstTA_A[i]-1][firstTA_A[i]-1] == 0) {
				hClosure.add(prefGraph_L[k][i]);
				p = i;
				ancestorsL[0] = p;
				recursiveConnect2(p, 1, iMcL, length, k);
			}
		}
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
	private void recursiveConnect(int p, int numA, int[] ancestors, int[][] iMatrix, ArrayList<PreferenceNode> prefGraph, ObjectTuple firstTA) {
		for (int i = (p+1); i < prefGraph.size() ; i++) {
			// Here i becomes a child of p when p's item precedes i's item.
			if (iMatrix[firstTA.get(p)-1][firstTA.get(i)-1] == 1) {
				// Children are added only on the first visit of p. Later visits recurse without
				// adding duplicates.
				if(iMatrix[firstTA.get(p)-1][firstTA.get(p)-1] == 0){
					prefGraph.get(p).addNode(prefGraph.get(i));
				}
				
				for (int j = 0; j < numA-1; j++) {
					// Clears the cell from each ancestor above p to i, so those ancestors do not
					// also link to i directly.
					iMatrix[firstTA.get(ancestors[j])-1][firstTA.get(i)-1] = 0;
				}
				
				ancestors[numA] = i;
				
				recursiveConnect(i,numA+1,ancestors,iMatrix,prefGraph, firstTA);
			}
		}
		// Marks p as visited, so it will not become a root or gain children again.
		iMatrix[firstTA.get(p)-1][firstTA.get(p)-1] = 1;
	}
	
	private void recursiveConnect2(int p, int numA, int[][] iMatrix, int length, int k) {
		for (int i = (p+1); i < length ; i++) {
			if (iMatrix[firstTA_A[p]-1][firstTA_A[i]-1] == 1) {
				if(iMatrix[firstTA_A[p]-1][firstTA_A[p]-1] == 0){
					prefGraph_L[k][p].addNode(prefGraph_L[k][i]);
				}
				
				for (int j = 0; j < numA-1; j++) {
					iMatrix[firstTA_A[ancestorsL[j]]-1][firstTA_A[i]-1] = 0;
				}
				
				ancestorsL[numA] = i;
				
				recursiveConnect2(i,numA+1,iMatrix,length,k);
			}
		}
		iMatrix[firstTA_A[p]-1][firstTA_A[p]-1] = 1;
	}
	
	/**
	 * Pairs hold 1-based item numbers, and frqTuple_M must contain both keys for each of them. A
	 * matched pair sets its cell to 1 and is queued in removeL for the caller.
	 */
	public void intersectionMatrix(TransactionList tl, int[][] iMatrix, ArrayList<int[]> leftPairs, ArrayList<int[]> removeL) {
		for (int[] pairs: leftPairs) {			
			if (frqTuple_M.get(pairs[0]).get(pairs[1]).contains(tl)) {
				iMatrix[pairs[0]-1][pairs[1]-1] = 1;
				removeL.add(pairs);
			}
		}
	}
	
	public void compHClosure(TransactionList tl, ArrayList<PreferenceNode> hClosure, int[][] iMatrix, ArrayList<int[]> leftPairs, ArrayList<int[]> removeL) {
		intersectionMatrix(tl, iMatrix, leftPairs, removeL);
		ObjectTuple firstTA = new ObjectTuple(rankings[tl.getFirst()-1]);
		
		hClosure.addAll(iMatrixToTree(iMatrix, firstTA));
	}
	
	public void compHClosure2(TransactionList tl, ArrayList<PreferenceNode> hClosure, int[][] iMatrix, ArrayList<int[]> leftPairs, ArrayList<int[]> removeL, int k) {
		intersectionMatrix(tl, iMatrix, leftPairs, removeL);
		// The ordering comes from tl's first transaction, and length counts only its ranked items.
		int length = rankingToOrdering(firstTA_A, rankings[tl.getFirst()-1]);
		
		iMatrixToTree(hClosure, iMatrix, length, k);
	}
	
	public PreferenceNode isPrefixX2(ArrayList<PreferenceNode> tree, ObjectTuple ot) {
		PreferenceNode treeBase = new PreferenceNode(-1);
		
		for (PreferenceNode pn: tree) {
			treeBase.addNode(pn);
		}
		
		return recursivePrefSearchX2(treeBase,ot,0);
	}
	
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
	
	public PreferenceNode isPrefixX2_2(ArrayList<PreferenceNode> tree, ObjectTuple ot) {
		// The shared base node is cleared and refilled on every call, so a returned base node
		// changes on the next call.
		treeBaseL.clear();
		
		for (PreferenceNode pn: tree) {
			treeBaseL.addNode(pn);
		}
		
		return recursivePrefSearchX2(treeBaseL,ot,0);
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
	 * Turns per-item positions into item numbers by position. Example: ranking {2,0,1} gives help
	 * {3,1,0}, ordering {3,1}, and returns 2.
	 */
	public int rankingToOrdering(int[] ordering, int[] ranking) {
		c = 1;
		for(int i = 0; i < ordering.length; i++) {
			if(ranking[i] > 0) {
				help[ranking[i]-1] = i+1;
			}
			else {
				// Zeros are written from the end, overwriting values left in help by an earlier
				// call. The copy loop stops at the first zero, so positions must run 1..r without
				// gaps.
				help[ranking.length-c] = 0;
				c++;
			}
		}
		
		int count = 0;
		for (int i = 0; i < help.length && help[i] > 0; i++) {
			ordering[count] = help[i];
			count++;
		}
		return count;
	}
	
	/**
	 * finds the closed frequent subset 
	 * 
	 * @param frq_LL The set of frequent subsets
	 * @return The set of closed frequent subsets
	 */
	public static ArrayList<ArrayList<ObjectTuple>> extractClosed(ArrayList<ArrayList<ObjectTuple>> frq_LL) {
		return DataMaster.extractClosed(frq_LL);
	}
}
