/**
 * Holds one linked record of numeric, string and char fields, bound for life to the
 * RecordBenchmark that created it.
 */
public class Record2 {
  Record2 next;
  long discr;
  long enumComp;
  long intComp;
  String strComp;
  long longComp;
  String strComp2;
  char charComp1;
  char charComp2;
  final RecordBenchmark owner;

  public Record2(RecordBenchmark parent) {
    owner = parent;
  }

}
