/*
 * A tree node holding an int value, a TransactionList and an ordered list of children that grows
 * only through addNode.
 */
package miner.util;

import java.util.ArrayList;

public class ObjectNode{

	private ArrayList<ObjectNode> children_L;
	public TransactionList tl;
	public int value;
	
	public ObjectNode(int value,TransactionList tl){

		this.children_L = new ArrayList<ObjectNode>();
		this.value = value;
		this.tl = tl;
	}

	public void addNode(ObjectNode node){
		this.children_L.add(node);
	}
	
	public ObjectNode getNode(int index){
		return this.children_L.get(index);
	}
	public int numChildren(){
		return this.children_L.size();
	}
	public int getValue(){
		return this.value;
	}
	public String toString(){

		StringBuilder sb = new StringBuilder();

		// A node with children prints as value-[children] and a leaf as value followed by a comma,
		// so 1 with leaves 2 and 3 prints 1-[2,3,].
		if(children_L.size()>0){
			sb.append(value+"-[");
			for(ObjectNode ifn:children_L){
				sb.append(ifn.toString());
			}
			sb.append("]");
		}
		else{
			sb.append(value+",");
		}
		return sb.toString();
	}
	
	/**
	 * Equality and hashCode use value alone, so children and tl are ignored; an argument that is
	 * not an ObjectNode throws ClassCastException.
	 */
	public boolean equals(Object o1){
		
		if(this.value==((ObjectNode)o1).value){
			return true;
		}
		else{
			return false;
		}
	}
	public int hashCode(){
		
		return value;
	}
}
