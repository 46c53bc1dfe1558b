/*
 * Contract for ranking miners: call mine with a threshold, then read frequent, closed or maximal
 * tuples as nested lists, or the miner's ID.
 */
package miner;

import java.util.ArrayList;

import miner.util.ObjectTuple;

public interface RankingMiner {
    
    public void mine(double t);
    
    public ArrayList<ArrayList<ObjectTuple>> getFrequent();
    
    //should return only the closed entries
    public ArrayList<ArrayList<ObjectTuple>> getClosed();
    
    public ArrayList<ArrayList<ObjectTuple>> getMaximal();
    
    public int getID();
}
