/*
 * Builds 50 identical natural-order rankings of 10 items, prints them, adds adjacent-transposition
 * noise with p = 0.1 in place, and prints them again.
 */
package data;

import java.util.ArrayList;

import util.PrintUtil;

public class TestDataGen {

	public static void main(String[] args) {
		DataGenerator dataGen = new DataGenerator();
		
		int N = 50;
		int n = 10;
	
		double p = .1;
		
		ArrayList<int[]> data1 = dataGen.genNNaturalRankings(N, n);
		System.out.println(PrintUtil.printIntArrayList(data1));
		dataGen.genIRDD(data1, p);
		System.out.println(PrintUtil.printIntArrayList(data1));
	}
}
