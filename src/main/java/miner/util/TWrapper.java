/*
 * Pairs a TransactionList with an int pairTail, printed as the tail, a colon and the bit words.
 */
package miner.util;

public class TWrapper {

	public TransactionList transaction;
	public int pairTail;
	
	public TWrapper(TransactionList transaction,int pairTail){
		this.transaction = transaction;
		this.pairTail = pairTail;
	}
	public String toString(){
		
		StringBuilder sb = new StringBuilder();
		sb.append(pairTail+" : "+transaction.toString());	
		return sb.toString();
	}
}
