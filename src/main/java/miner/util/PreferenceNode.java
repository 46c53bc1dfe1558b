/*
 * A tree node with an int value, a boolean flag that starts false, and an ordered child list that
 * grows through addNode; toString prints the subtree as value-[children] for inner nodes and as
 * value followed by a comma for leaves.
 */
package miner.util;

import java.util.ArrayList;

public class PreferenceNode{

	private ArrayList<PreferenceNode> children_L;
	private int value;
	private boolean flag;
	
	public PreferenceNode(int value){

		this.children_L = new ArrayList<PreferenceNode>();
		this.flag = false;
		this.value = value;
	}

	public void addNode(PreferenceNode node){
		this.children_L.add(node);
	}
	
	public PreferenceNode getNode(int index){
		return this.children_L.get(index);
	}
	public int numChildren(){
		return this.children_L.size();
	}
	public void setFlag(boolean flag){
		this.flag = flag;
	}
	public boolean getFlag(){
		return this.flag;
	}
	public int getValue(){
		return this.value;
	}
	public String toString(){

		StringBuilder sb = new StringBuilder();

		if(children_L.size()>0){
			sb.append(value+"-[");
			for(PreferenceNode ifn:children_L){
				sb.append(ifn.toString());
			}
			sb.append("]");
		}
		else{
			sb.append(value+",");
		}
		return sb.toString();
	}
	public void clearUp(int i){
		
		children_L.clear();
		this.value = i;
	}
	/**
	 * Drops the children and marks the node with -1; clearUp does the same but sets the given
	 * value, and neither touches the flag.
	 */
	public void clear(){
		
		children_L.clear();
		this.value = -1;
	}
}
