/*
 * An ordered list of object ids, read as a partial ranking from first to last, with an absolute
 * frequency count that callers set. A ranking array, where index i holds the rank of object i+1
 * and 0 means unranked, becomes a tuple through the constructor or rankingToObjectTuple and turns
 * back into an array through getRanking. The other methods test order relations between tuples and
 * rankings, or build smaller tuples.
 */
package miner.util;

import java.util.ArrayList;
import java.util.TreeSet;

import util.PrintUtil;

public class ObjectTuple implements Comparable<ObjectTuple>{

	private ArrayList<Integer> tuple_L = new ArrayList<Integer>();
	private int absFrq;
	
	/**
	 * Inverts ranking into help, whose slot r-1 holds the object of rank r, then keeps the filled
	 * slots in rank order. Ranks must lie in 1..ranking.length, and an object sharing a rank
	 * overwrites the earlier one. Example: {2,0,1} gives help {3,1,0} and the tuple (3,1).
	 */
	public ObjectTuple(int[] ranking){
		
		int[] help = new int[ranking.length];

		for(int i=0;i<help.length;i++){

			if(ranking[i]>0){
				help[ranking[i]-1] = i+1;
			}
		}
		for(int i=0;i<help.length;i++){

			if(help[i]>0){
				tuple_L.add(help[i]);
			}
		}
		
	}
	public ObjectTuple(int object){
		
		tuple_L.add(object);
		
	}
	public ObjectTuple(ObjectTuple ot){
		
		for(Integer i:ot.tuple_L){
			tuple_L.add(i);
		}
	}
	public ObjectTuple(){
	}
	public int size(){
		return tuple_L.size();
	}
	public int get(int index){
		return tuple_L.get(index);
	}
	/**
	 * end is an inclusive index, so end+1 objects are copied.
	 */
	public ObjectTuple getPretuple(int end){
		ObjectTuple ot = new ObjectTuple();
		ArrayList<Integer> t_list = new ArrayList<Integer>();
		for(int i=0;i<=end;i++){
			t_list.add(tuple_L.get(i));
		}
		ot.tuple_L = t_list;
		return ot;
	}
	public void add(int object){
		
		tuple_L.add(object);
	}
	/**
	 * Each result drops one position, so a tuple of size k yields k tuples of size k-1.
	 */
	public TreeSet<ObjectTuple> getSubTuple(){
		
		TreeSet<ObjectTuple> ot_A = new TreeSet<ObjectTuple>();
		for(int i=0;i<size();i++){
			ObjectTuple ot = new ObjectTuple();
			for(int j=0;j<size();j++){
				if(i!=j){
					ot.add(tuple_L.get(j));
				}
			}
			ot_A.add(ot);
		}
		return ot_A;
	}
	public TreeSet<ObjectTuple> getPairTuple(){
		
		TreeSet<ObjectTuple> ot_A = new TreeSet<ObjectTuple>();
		for(int i=0;i<size()-1;i++){
			for(int j=i+1;j<size();j++){
				ObjectTuple ot = new ObjectTuple();
				ot.add(tuple_L.get(i));
				ot.add(tuple_L.get(j));
				ot_A.add(ot);
			}
		}
		return ot_A;
	}
	public ArrayList<Integer> unionObjects(ObjectTuple ot){
		
		return util.ArrayUtil.union(tuple_L, ot.tuple_L);
	}
	public ArrayList<Integer> intersectObjects(ObjectTuple ot){
		
		return util.ArrayUtil.intersection(tuple_L, ot.tuple_L);
	}
	public boolean equals(ObjectTuple ot){
		
		for(int i=0;i<size();i++){
			
			if(tuple_L.get(i).intValue()!=ot.tuple_L.get(i).intValue()){
				return false;
			}
		}
		return true;		
	}
	/**
	 * The ranks of the objects, looked up at object-1, must be positive and strictly rising.
	 * Example: with ranking {2,0,1}, (3,1) sees ranks 1 then 2 and passes, while (1,3) sees 2 then
	 * 1 and fails.
	 */
	public boolean isContainedInRanking(int[] ranking){
		
		int r = 0;
		for(int i=0;i<size();i++){
			
			if(ranking[this.get(i)-1]<=r){
				return false;
			}
			r = ranking[this.get(i)-1];
		}
		return true;
	}
	/**
	 * Greedily matches ot's objects in order against this tuple, so it tests whether ot is a
	 * subsequence, gaps allowed.
	 */
	public boolean contains(ObjectTuple ot){
		
		int k = 0;
		if(this.size()<ot.size()){
			return false;
		}
		for(int i=0;i<this.size();i++){
			if(this.get(i)==ot.get(k)){
				k++;
			}
			if(k==ot.size()){
				return true;
			}
		}
		return false;
	}
	/**
	 * rSize must exceed the largest object id; objects not in the tuple keep rank 0.
	 */
	public int[] getRanking(int rSize){
		
		int[] ranking = new int[rSize];
		for(int i=0;i<tuple_L.size();i++){
			ranking[tuple_L.get(i)-1] = i+1;
		}
		return ranking;
	}
	public int[] getOrdering(){
		
		int[] ordering = new int[tuple_L.size()];
		for(int i=0;i<tuple_L.size();i++){
			ordering[i] = tuple_L.get(i);
		}
		return ordering;
	}
	public int getAbsFrq() {
		return absFrq;
	}
	public void setAbsFrq(int absFrq) {
		this.absFrq = absFrq;
	}
	/**
	 * True when the objects that both tuples hold stand in the same order in both.
	 */
	public boolean isConcordant(ObjectTuple ot){
		
		// t holds the position in ot of the last shared object, and a shared object found earlier
		// in ot breaks the order. Example: (1,3) against (3,2,1) finds 1 at 2, then 3 at 0, and
		// returns false.
		int t = 0;
		for(int i = 0;i<this.size();i++){

			for(int j = 0;j<ot.size();j++){

				if(this.get(i)==ot.get(j)){

					if(j<t){
						return false;
					}
					t = j;
				}
			}
		}
		return true;
	}
	public void clear(){
		
		tuple_L.clear();
		absFrq = 0;
	}
	public static ObjectTuple rankingToObjectTuple(int[] ranking){
		
		ObjectTuple tuple = new ObjectTuple();
		
		int[] help = new int[ranking.length];
		
		for(int i=0;i<help.length;i++){
			
			if(ranking[i]>0){
				help[ranking[i]-1] = i+1;
			}
		}
		for(int i=0;i<help.length;i++){
			
			if(help[i]>0){
				tuple.add(help[i]);
			}
		}
		return tuple;
	}
	@Override
	public int hashCode() {
		
		return 0;
	}
	@Override
	public String toString(){
		
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		for(Integer i:this.tuple_L){
			sb.append(i+",");
		}
		sb.append(")");
		sb.append("{"+this.absFrq+"}");
		return sb.toString();
	}
	/**
	 * Lexicographic over the positions both tuples hold, so (1,2) and (1,2,3) compare as 0 either
	 * way round.
	 */
	@Override
	public int compareTo(ObjectTuple arg0) {

		for(int i=0;i<tuple_L.size() && i<arg0.tuple_L.size();i++){
			try{
				if(tuple_L.get(i)>arg0.tuple_L.get(i)){
					return 1;
				}
				else if(tuple_L.get(i)<arg0.tuple_L.get(i)){
					return -1;
				}
			}catch(ArrayIndexOutOfBoundsException e){
				System.out.println(PrintUtil.printArray(this.tuple_L.toArray(), true)+" "+PrintUtil.printArray(arg0.tuple_L.toArray(), true));
				System.exit(0);
			}
		}
		return 0;
	}
	public int getLast(){
		return this.tuple_L.get(this.tuple_L.size()-1);
	}
}
