/*
 * Builds association rules between frequent patterns over ranking data, counts how many
 * transactions back each rule, scores rules by confidence, interest and redundancy, and keeps them
 * ordered by interest. Both extract variants turn each ranking into an ObjectTuple, pair patterns
 * from every level with each other, fill the counts through compABC, and collect the rules in a
 * TreeSet. extract2 also filters by thresholds and stores the result of reduceRedundancy in place
 * of each accepted rule. The counts must be set before confidence, interest or toString are used.
 */
package arule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeSet;

import miner.util.ObjectTuple;

import util.FormatUtil;

public class AssociationRule implements Comparable<AssociationRule> {
  private ObjectTuple premise, conclusion;
  //a is the number of transactions that contain both premise and conclusion
  //b, c is the number of transactions that contain the premise; the conclusion
  //d is the total number of transactions
  private int[] abc = new int[4];
  /**
   * Transaction count used as the support denominator in toString; it stays zero unless an extract
   * method or reduceRedundancy sets it.
   */
  private int dataSize;
  
  public AssociationRule(ObjectTuple premise, ObjectTuple conclusion) {
    this.premise = premise;
    this.conclusion = conclusion;
  }
  
  public static TreeSet<AssociationRule> extract(ArrayList<ArrayList<ObjectTuple>> freqP_LL,
                                                 ArrayList<int[]> rData) {
    // Copies the list into an array so the array overload does the work.
    int[][] rankings = new int[rData.size()][];
    rData.toArray(rankings);
    return extract(freqP_LL, rankings);
  }
  
  public static TreeSet<AssociationRule> extract(ArrayList<ArrayList<ObjectTuple>> freqP_LL,
                                                 int[][] rData) {
    // Each ranking is converted once, so every containment test in compABC runs against tuples.
    ArrayList<ObjectTuple> oData = new ArrayList<ObjectTuple>();
    for (int[] ranking : rData)
      oData.add(ObjectTuple.rankingToObjectTuple(ranking));
    
    TreeSet<AssociationRule> ret_S = new TreeSet<AssociationRule>();
    AssociationRule ar = null;
    
    // Patterns from every level are paired with patterns from every level, including their own, so
    // the cost is pairs times transactions.
    for (int i = 0; i < freqP_LL.size(); i++) {
      for (int j = 0; j < freqP_LL.get(i).size(); j++) {
        for (int k = 0; k < freqP_LL.size(); k++) {
          for (int l = 0; l < freqP_LL.get(k).size(); l++) {
            if (freqP_LL.get(i).get(j).isConcordant(freqP_LL.get(k).get(l)) &&
                !freqP_LL.get(i).get(j).contains(freqP_LL.get(k).get(l))) {
              ar = new AssociationRule(freqP_LL.get(i).get(j), freqP_LL.get(k).get(l));
              ar.setABC(compABC(ar, oData));
              ar.dataSize = oData.size();
              ret_S.add(ar);
            }
          }
        }
      }
    }
    
    return ret_S;
  }
  
  public static TreeSet<AssociationRule> extract2(ArrayList<ArrayList<ObjectTuple>> freqP_LL,
      ArrayList<int[]> rData, double freq, double conf, double interest, double redu) {
    int[][] rankings = new int[rData.size()][];
    rData.toArray(rankings);
    return extract2(freqP_LL, rankings, freq, conf, interest, redu);
  }
  
  public static TreeSet<AssociationRule> extract2(ArrayList<ArrayList<ObjectTuple>> freqP_LL,
                                                 int[][] rData, 
                                                 double freq, double conf, double interest, double redu) {
    ArrayList<ObjectTuple> oData = new ArrayList<ObjectTuple>();
    for (int[] ranking : rData)
      oData.add(ObjectTuple.rankingToObjectTuple(ranking));
    
    TreeSet<AssociationRule> ret_S = new TreeSet<AssociationRule>();
    AssociationRule ar = null;
    
    for (int i = 0; i < freqP_LL.size(); i++) {
      for (int j = 0; j < freqP_LL.get(i).size(); j++) {
        for (int k = 0; k < freqP_LL.size(); k++) {
          for (int l = 0; l < freqP_LL.get(k).size(); l++) {
            if (!freqP_LL.get(i).get(j).contains(freqP_LL.get(k).get(l))) {
              ar = new AssociationRule(freqP_LL.get(i).get(j), freqP_LL.get(k).get(l));
              ar.setABC(compABC(ar, oData));
              ar.dataSize = rData.length;
              // A rule passes when support a/n is at least freq, confidence and interest reach
              // their minimums, and redundancy is at most redu; for example a=6 over 20 rankings
              // gives support 0.3, which passes freq 0.25.
              if (freq <= ((double)ar.abc[0] / rData.length) &&
                  conf <= ar.confidence() && 
                  interest <= ar.interest() && 
                  redu >= ar.redundancy()) {
                // The reduced rule is stored with recomputed counts, but the thresholds are not
                // checked again on it.
                ar = ar.reduceRedundancy(oData); //Comment this line out to output results without reducing redundancy.
                ret_S.add(ar);
              }
            }
          }
        }
      }
    }
    
    return ret_S;
  }
  
  /**
   * Sums per-transaction indicators: one transaction with both sides, one with the premise only
   * and one with neither give {1,2,1,3}.
   */
  public static int[] compABC(AssociationRule rar, ArrayList<ObjectTuple> oData) {
    int[] ret_A = new int[4];
    ret_A[3] = oData.size();
    int[] sABC;
    for (ObjectTuple ot : oData) {
      sABC = compSingleABC(rar, ot);
      ret_A[0] += sABC[0];
      ret_A[1] += sABC[1];
      ret_A[2] += sABC[2];
    }
    return ret_A;
  }
  
  /**
   * Returns {a,b,c} indicators for one transaction; conclusion-only gives {0,0,1} and neither
   * gives zeros.
   */
  public static int[] compSingleABC(AssociationRule rar, ObjectTuple element) {
    if (element.contains(rar.getPremise())) {
      if (element.contains(rar.getConclusion()))
        return new int[]{1, 1, 1}; 
      else return new int[]{0, 1, 0};    
    } else {
      if (element.contains(rar.getConclusion()))
        return new int[]{0, 0, 1}; 
      else return new int[3];
    }
  }
  
  /**
   * Keeps the premise and drops each conclusion element whose neighbours and itself all lie in the
   * premise; ends need only themselves and their single neighbour. Premise (1,2,3) with conclusion
   * (1,2,3,4) yields (3,4). The conclusion needs at least two elements.
   */
  public AssociationRule reduceRedundancy(ArrayList<ObjectTuple> oData) {
    HashSet<Integer> prem_S = new HashSet<Integer>();
    ObjectTuple premN = new ObjectTuple();
    ObjectTuple concN = new ObjectTuple();
    
    for (int i = 0; i < premise.size(); i++) {
      prem_S.add(premise.get(i));
      premN.add(premise.get(i));
    }
    
    if (!prem_S.contains(conclusion.get(0)) || !prem_S.contains(conclusion.get(1))) 
      concN.add(conclusion.get(0));
    
    for (int i = 1; i < conclusion.size() - 1; i++) {
      if (!(prem_S.contains(conclusion.get(i - 1)) &&
            prem_S.contains(conclusion.get(i)) &&
            prem_S.contains(conclusion.get(i + 1)))) 
      concN.add(conclusion.get(i));
    }
    
    if (!prem_S.contains(conclusion.get(conclusion.size() - 2)) || 
        !prem_S.contains(conclusion.get(conclusion.size() - 1))) 
        concN.add(conclusion.get(conclusion.size() - 1));
    
    AssociationRule ar = new AssociationRule(premN, concN);
    ar.setABC(compABC(ar, oData));
    ar.dataSize = oData.size();
        
    // Prints the original and the reduced rule on every call.
    System.out.println(toString() + " " + ar.toString());
    
    return ar;
  }
  
  public ObjectTuple getPremise() {
    return premise;
  }
  
  public ObjectTuple getConclusion() {
    return conclusion;
  }
  
  public int[] getABC() {
    return abc;
  }
  
  public void setABC(int[] abc) {
    this.abc = abc;
  }
  
  /**
   * Conf(PRE => CON) = |T(PRE) and T(CON)| / |T(PRE)|
   * @return confidence of the rule.
   */
  public double confidence() {
    // With a=6 and b=8 this gives 0.75; b of zero yields NaN or infinity.
    return ((double)abc[0]) / abc[1];
  }
  
  /**
   * Interest(PRE => CON) = Conf(PRE => CON) - Supp(CON)
   * @return interest of the rule.
   */
  public double interest() {
    // Subtracts the conclusion's support c/d; with confidence 0.75, c=10 and d=20 the interest is
    // 0.25.
    return confidence() - ((double)abc[2]) / abc[3];
  }
  
  /**
   * Shared pairs over the pair count of both sides, less the double-counted shared pairs: sizes 3
   * and 4 with 2 shared give 2/(6+12-2)=0.125.
   */
  public double redundancy() {
    int numInters = premise.intersectObjects(conclusion).size();
    return (double)(numInters * (numInters - 1)) / (premise.size() * (premise.size() - 1) + 
                                                    conclusion.size() * (conclusion.size() - 1) -
                                                    numInters * (numInters - 1));
  }

  /**
   * Higher interest sorts first; ties return 1, never 0.
   */
  public int compareTo(AssociationRule ar) {
    if (this.interest() > ar.interest()) 
      return -1;
    else 
      return 1;
  }
  
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(premise.toString());
    sb.append(" -> ");
    sb.append(conclusion.toString());
    sb.append("  (" + abc[0] + "," + abc[1] + "," + abc[2] + ")");
    // Support uses dataSize, so rules built only through the constructor print zero counts over
    // zero.
    sb.append(" Support: (" + FormatUtil.cutDecimal(((double)abc[0]) / dataSize, 3) + ")");
    sb.append(" Conf: (" + FormatUtil.cutDecimal(confidence(), 3) + ")");
    sb.append(" Intrest: (" + FormatUtil.cutDecimal(interest(), 3) + ")");
    sb.append(" redundancy: (" + FormatUtil.cutDecimal(redundancy(), 3) + ")");
    return sb.toString();
  }
  
  /**
   * Formats the rule as a LaTeX math expression and computes confidence and interest inline from
   * the counts, ending with a newline.
   */
  public String toLatex() {
    StringBuffer sb = new StringBuffer();
    sb.append("$");
    sb.append(premise.toString());
    sb.append(" \\rightarrow ");
    sb.append(conclusion.toString());
    sb.append("$");
    sb.append("  (" + abc[0] + "," + abc[1] + "," + abc[2] + ")");
    sb.append(" Conf: (" + ((double)abc[0]) / abc[1] + ")");
    sb.append(" Intrest: (" + ((double)abc[0] / abc[1] - ((double)abc[2]) / abc[3]) + ")\n");
    return sb.toString();
  }
}
