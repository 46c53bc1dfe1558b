/*
 * Finds the sequences of adjacent swaps that bring the order given by r1 into agreement with r2.
 * Each step swaps two neighbouring items that r2 ranks the other way round, and records the swap
 * position as the next path entry. traversWPathes stores every such path. onlyCompMinMaxW walks
 * the same tree but keeps only per-position count bounds in minMaxW and the paths of least
 * weighted cost, while span keeps the whole tree of orderings. buildWPathes needs minMaxW from one
 * of these walks and pathLength from the constructor.
 */
package util;

import correlation.KendallDistance;

import java.util.ArrayList;

/**
 * Data struct for all weak-order-compatible rankings and the associated path length (number of weak order preferences)
 */
public class SearchSpace {
	private SearchSpaceNode root;
	
	/**
	 * Cost per swap position: index i weights a swap of positions i and i+1. traversWPathes
	 * replaces it with its own argument.
	 */
	private double[] weights;
	
	public ArrayList<int[]> wPathes = new ArrayList<int[]>();
	public int pathLength;
	/**
	 * Row 0 holds the fewest and row 1 the most times each swap position occurs on one complete
	 * path. Row 0 starts at Integer.MAX_VALUE so that the first path sets it.
	 */
	public int[][] minMaxW;
	/**
	 * Starts at Double.MAX_VALUE so the first completed path becomes the minimum. The three lists
	 * below stay index-aligned, one entry per tied minimal path.
	 */
	public double minWeight = Double.MAX_VALUE;
	public ArrayList<int[]> minWPath_L = new ArrayList<int[]>();
	public ArrayList<Double> minWeight_L = new ArrayList<Double>();
	public ArrayList<int[]> minWcount_L = new ArrayList<int[]>();
	/**
	 * Count vector of the first path that reached the current minimum weight; ties do not replace
	 * it.
	 */
	public int[] minWcount;
	
	public SearchSpace(int[] r1, int[] r2, double[] weights){
		this.weights = weights;
		// The cast applies to corrValue before the halving, so an odd truncated value rounds down;
		// for example 7 gives 3.
		this.pathLength = (int)KendallDistance.corrValue(r1, r2)/2;
	}
	
	/**
	 * Returns "OK" when every count vector in exCounts also appears in wCounts. Otherwise it
	 * returns the first missing vector printed, followed by " - false". Vectors are compared
	 * element by element over the length of the exCounts entry.
	 */
	public String checkNumW(ArrayList<int[]> wCounts, ArrayList<int[]> exCounts){
		for (int[] iA : exCounts){
			boolean boolOut = false;
			for (int[] iA2 : wCounts){
				boolean boolIN = true;
				for (int i=0; i<iA.length; i++){
					if (iA[i]!=iA2[i]){
						boolIN = false;
						break;
					}
				}
				if (boolIN){
					boolOut = true;
					break;
				}
			}
			if (!boolOut){
				StringBuffer sb = new StringBuffer();
				sb.append(PrintUtil.printArray(iA, true));
				sb.append("  - false ");
				return sb.toString();
			}
		}
		return "OK";
	}
	
	/**
	 * Turns each stored path into its count vector; for example path {0,2,0} with three positions
	 * gives {2,0,1}. minMaxW must already be set, since it supplies the vector length.
	 */
	public ArrayList<int[]> getNumW(){
		ArrayList<int[]> ret_L = new ArrayList<int[]>();
		
		for (int[] iA : wPathes){
			int[] wCount = new int[minMaxW[0].length];
			for (int i=0; i<iA.length; i++){
				wCount[iA[i]]++;
			}
			ret_L.add(wCount);
		}
		return ret_L;
	}
	
	/**
	 * covers all W-paths (like traversWPathes) without storing them, only keeps the min/max counts of W-weights
	 * and the paths with minimal weight
	 */
	public void onlyCompMinMaxW(int[] r1, int[] r2){
		minMaxW = new int[2][weights.length];
		for (int i=0; i<weights.length; i++){
			minMaxW[0][i] = Integer.MAX_VALUE;
		}
		
		// Inverts r1 from item-to-rank into rank-to-item with 1-based item ids; for example r1
		// {2,0,1} gives {3,1,0}. Items ranked 0 are left out, so the trailing zeros end the swap
		// loops.
		int[] curOrd1 = new int[r1.length];
		for (int i=0; i<r1.length; i++){
			if (r1[i]!=0){
				curOrd1[r1[i]-1]=i+1;
			}
		}
		
		int maxDepth = (int)KendallDistance.corrValue(r1, r2)/2;
		int[] firstWV = new int[maxDepth];
		recursiveOCMinMaxW(curOrd1, r2, firstWV, 0, maxDepth);
	}
	
	/**
	 * At full depth the path is complete. Its counts update minMaxW, and its weighted sum is
	 * compared with the best so far: a lower sum replaces the kept lists, and an equal one appends
	 * to them.
	 */
	private void recursiveOCMinMaxW(int[] curOrd1, int[] r2, int[] curWV, int depth, int maxDepth){
		if (depth==maxDepth){
			int[] wCount = new int[weights.length];
			double curWeight = 0;
			for (int i=0; i<curWV.length; i++){
				wCount[curWV[i]]++;
			}
			for (int i=0; i<wCount.length; i++){
				if (wCount[i]<minMaxW[0][i]){
					minMaxW[0][i] = wCount[i];
				}
				if (wCount[i]>minMaxW[1][i]){
					minMaxW[1][i] = wCount[i];
				}
				curWeight += wCount[i]*weights[i];
			}
			if (curWeight<minWeight){
				minWPath_L.clear();
				minWeight_L.clear();
				minWcount_L.clear();
				this.minWeight = curWeight;
				minWPath_L.add(curWV);
				minWeight_L.add(curWeight);
				minWcount_L.add(wCount);
				minWcount = wCount;
			}
			else if (curWeight==minWeight){
				minWPath_L.add(curWV);
				minWeight_L.add(curWeight);
				minWcount_L.add(wCount);
			}
		}
		
		// The first swap found reuses curWV in place and later ones work on a copy, so writes by
		// one branch don't alter an array another branch has already recorded.
		boolean foundfirst = false;
		for (int i=0; i<curOrd1.length-1 && curOrd1[i+1]>0; i++){
			// slice (i, i+1) is swap compatible // TODO swap IN -> (k, l): if k smaller then i then return r1!!
			if (r2[curOrd1[i]-1]>r2[curOrd1[i+1]-1]){
				int[] nextOrd = new int[curOrd1.length];
				for (int j=0; j<curOrd1.length; j++){
					nextOrd[j]=curOrd1[j];
				}
				nextOrd[i] = curOrd1[i+1];
				nextOrd[i+1] = curOrd1[i];
				
				if (foundfirst){
					int[] newWV = new int[curWV.length];
					for (int j=0; j<newWV.length; j++){
						newWV[j] = curWV[j];
					}
					newWV[depth] = i;
					recursiveOCMinMaxW(nextOrd, r2, newWV, depth+1, maxDepth);
				}else{
					curWV[depth] = i;
					recursiveOCMinMaxW(nextOrd, r2, curWV, depth+1, maxDepth);
				}
				
				foundfirst = true;
			}
		}
	}
	
	public void traversWPathes(int[] r1, int[] r2, double[] weights){
		minMaxW = new int[2][weights.length];
		for (int i=0; i<weights.length; i++){
			minMaxW[0][i] = Integer.MAX_VALUE;
		}
		this.weights = weights;
		
		int[] curOrd1 = new int[r1.length];
		for (int i=0; i<r1.length; i++){
			if (r1[i]!=0){
				curOrd1[r1[i]-1]=i+1;
			}
		}
		
		// firstWV is stored before the walk and filled in by the chain of first swaps. Each
		// branching swap adds its own copy to wPathes where it departs.
		int[] firstWV = new int[(int)KendallDistance.corrValue(r1, r2)/2];
		this.wPathes.add(firstWV);
		recursiveTWP(curOrd1, r2, firstWV, 0);
		
		// One counts array is reset and reused for each path, since only its values are copied
		// into minMaxW.
		int[] wCount = new int[weights.length];
		for (int[] iA : wPathes){
			for (int i=0; i<wCount.length; i++){
				wCount[i]=0;
			}
			for (int i=0; i<iA.length; i++){
				wCount[iA[i]]++;
			}
			for (int i=0; i<wCount.length; i++){
				if (wCount[i]<minMaxW[0][i]){
					minMaxW[0][i] = wCount[i];
				}
				if (wCount[i]>minMaxW[1][i]){
					minMaxW[1][i] = wCount[i];
				}
			}
		}
	}
	
	private void recursiveTWP(int[] curOrd1, int[] r2, int[] curWV, int depth){
		boolean foundfirst = false;
		for (int i=0; i<curOrd1.length-1 && curOrd1[i+1]>0; i++){
			// slice (i, i+1) is swap compatible // TODO swap IN -> (k, l): if k smaller then i then return r1!!
			if (r2[curOrd1[i]-1]>r2[curOrd1[i+1]-1]){
				int[] nextOrd = new int[curOrd1.length];
				for (int j=0; j<curOrd1.length; j++){
					nextOrd[j]=curOrd1[j];
				}
				nextOrd[i] = curOrd1[i+1];
				nextOrd[i+1] = curOrd1[i];
				
				if (foundfirst){
					int[] newWV = new int[curWV.length];
					for (int j=0; j<newWV.length; j++){
						newWV[j] = curWV[j];
					}
					newWV[depth] = i;
					this.wPathes.add(newWV);
					recursiveTWP(nextOrd, r2, newWV, depth+1);
				}else{
					curWV[depth] = i;
					recursiveTWP(nextOrd, r2, curWV, depth+1);
				}
				
				foundfirst = true;
			}
		}
	}
	
	/**
	 * build all W-pathes out of the min/max
	 */
	public ArrayList<int[]> buildWPathes(){
		// buckets holds each position's spare count above its minimum, and tokenPos has one slot
		// per count left after all minima. For example, minima {1,0}, maxima {2,1} and pathLength
		// 2 leave one token and yield {2,0} and {1,1}.
		int sumMin = 0;
		int[] buckets = new int[minMaxW[0].length];
		for (int i=0; i<minMaxW[0].length; i++){
			sumMin += minMaxW[0][i];
			buckets[i] = minMaxW[1][i] - minMaxW[0][i];
		}
		
		int[] tokenPos = new int[this.pathLength-sumMin];
		
		ArrayList<int[]> tokenAssignment = new ArrayList<int[]>();
		
		// With no token left, every path has the minimum counts.
		if (tokenPos.length==0)
			tokenAssignment.add(tokenPos);
		else
			buildWPathes(0, 0, buckets, tokenPos, tokenAssignment);
		
		ArrayList<int[]> ret_L = new ArrayList<>();
		for (int[] tA : tokenAssignment){
			ret_L.add(buildWPath(tA));
		}
		
		return ret_L;
	}
	
	/**
	 * Places tokens in non-decreasing position order by restarting at sPos=i, so each multiset is
	 * produced once. A bucket is decremented to claim a token and restored afterwards, which
	 * leaves buckets unchanged for the caller.
	 */
	private void buildWPathes(int sPos, int depth, int[] buckets, int[] tokenPos, ArrayList<int[]> tokenAssignment){
		for (int i=sPos; i<minMaxW[0].length; i++){
			buckets[i]--;
			if (buckets[i]>=0){
				tokenPos[depth]=i;
				if (depth==tokenPos.length-1){
					int[] tokenAs = ArrayUtil.copy(tokenPos);
					tokenAssignment.add(tokenAs);
				}else{
					buildWPathes(i, depth+1, buckets, tokenPos, tokenAssignment);
				}
			}
			buckets[i]++;
		}
	}
	
	/**
	 * Adds one to the minimum count for each token, giving a count vector rather than a sequence
	 * of swap positions.
	 */
	private int[] buildWPath(int[] tokenPos){
		int[] wPath = ArrayUtil.copy(minMaxW[0]);
		
		for (int i=0; i<tokenPos.length; i++){
			wPath[tokenPos[i]]++;
		}
		
		return wPath;
	}
	
	/**
	 * spans the W-path tree only
	 */
	public void span(int[] r1, int[] r2){
		int[] curOrd1 = new int[r1.length];
		for (int i=0; i<r1.length; i++){
			if (r1[i]!=0){
				curOrd1[r1[i]-1]=i+1;
			}
		}
		
		root = recursiveSpan(curOrd1, r2);
	}
	
	/**
	 * Unlike the path walks, every child gets a fresh ordering and a new node, so an ordering
	 * reachable by different swap orders appears once per route.
	 */
	private SearchSpaceNode recursiveSpan(int[] curOrd1, int[] r2){
		SearchSpaceNode node = new SearchSpaceNode(curOrd1);
		
		for (int i=0; i<curOrd1.length-1 && curOrd1[i+1]>0; i++){
			// slice (i, i+1) is swap compatible
			if (r2[curOrd1[i]-1]>r2[curOrd1[i+1]-1]){
				int[] nextOrd = new int[curOrd1.length];
				for (int j=0; j<curOrd1.length; j++){
					nextOrd[j]=curOrd1[j];
				}
				nextOrd[i] = curOrd1[i+1];
				nextOrd[i+1] = curOrd1[i];
				node.addChild(new SearchSpaceEdge(recursiveSpan(nextOrd, r2), i));
			}
		}
		
		return node;
	}
	
	public SearchSpaceNode getSpace(){
		return root;
	}
	
	@Override
	public String toString(){
		// span must have run first, since root is set only there.
		return root.toString();
	}

	class SearchSpaceNode{
		public int[] ordering;
		public ArrayList<SearchSpaceEdge> children;
		
		public SearchSpaceNode(int[] ordering){
			this.ordering = ordering;
			children = new ArrayList<SearchSpaceEdge>();
		}
		
		public void addChild(SearchSpaceEdge edge){
			children.add(edge);
		}
		
		@Override
		public String toString(){
			// Prints this node's ordering, then each edge's swap position with its child ordering,
			// then recurses into the children depth first.
			StringBuffer sb = new StringBuffer();
			sb.append("## "+PrintUtil.printArray(ordering, true)+" ## [");
			for (int i=0; i<children.size(); i++){
				sb.append(children.get(i).wP+" - ("+PrintUtil.printArray(children.get(i).child.ordering, true)+") ");
			}
			sb.append("]\n");
			for (int i=0; i<children.size(); i++){
				sb.append(children.get(i).child.toString());
			}
			return sb.toString();
		}
	}
	
	class SearchSpaceEdge{
		public SearchSpaceNode child;
		public int wP;
		
		public SearchSpaceEdge(SearchSpaceNode child, int wP){
			this.child=child;
			this.wP=wP;
		}
	}
}
