public class RecordBenchmark extends DhrystoneBase {

	private long[][] array2Glob;
	private long[] array1Glob;
	private Record2 ptrGlob;
	private Record2 nextPtrGlob;
	private long intGlob;
	private boolean boolGlob;
	private char charGlob1;
	private char charGlob2;

  RecordBenchmark(int rounds) {
    super(rounds);
  }

	@Override
  public boolean init()
  {
		intGlob = 0;
    boolGlob = false;
    charGlob1 = '\u0000';
    charGlob2 = '\u0000';
    array1Glob = new long[51+1 + 12];
    array2Glob = new long[51+1 + 12][51+1 + 12];
    ptrGlob = new Record2(this);
	nextPtrGlob = new Record2(this);
    return true;
  }
	@Override
  public boolean cleanup() {
    array1Glob = null;
    array2Glob = null;
    ptrGlob = null;
	nextPtrGlob = null;
    return true;
	}

	@Override
	public boolean execute() {
		boolean testResult = true;
		long intLoc, intLoc2, enumLoc;
		long intLoc3 = 0;
		String string2Loc;
		ptrGlob.next   = nextPtrGlob;
		ptrGlob.discr  = 3;
		ptrGlob.enumComp   = 139;
		ptrGlob.intComp    = 40;
		ptrGlob.strComp    = "DHRYSTONE PROGRAM, SOME STRING";				// string assignment
		String string1Loc = "DHRYSTONE PROGRAM, 1'ST STRING";				// string assignment
		array2Glob[8][7] = 10;
		for (int i = 1; i <= iterations; i++) {
			resetCharGlobs(); //reset globals
			setBoolAndCharGlob();

			intLoc = 2;
			intLoc2 = 3;
			string2Loc = "DHRYSTONE PROGRAM, 2'ND STRING";
			enumLoc = 71;
			boolGlob = ! (compareStrings(string1Loc,string2Loc));

			while (intLoc < intLoc2) {
				intLoc3 = 5 * intLoc - intLoc2;
				intLoc3 = addOffset(intLoc, intLoc2);
				intLoc++;
			}

			fillArrays(array1Glob, array2Glob, intLoc, intLoc3);
			processRecord(ptrGlob);
			for (char charIndex= 'A'; charIndex<=charGlob2; ++charIndex) {
			     if (enumLoc == compareChars(charIndex,'C')) {
					enumLoc=evalEnum(3, enumLoc);
					string2Loc = "DHRYSTONE PROGRAM, 3'RD STRING";
					intLoc2 = i;
					intGlob=i;
		    	}
			}

			intLoc2 = intLoc2 * intLoc;
			intLoc  = intLoc2 / intLoc3;
			intLoc2 = 7 * (intLoc2 - intLoc3) - intLoc;
			intLoc = computeIntValue(intLoc);

			// results are only verified after the last round
			testResult &= ((i < iterations) |
					(intGlob == 5)  &
					boolGlob &
					( charGlob1=='A')  &
					( charGlob2=='B' ) &
					( array1Glob[8] ==  7 ) &
					( array2Glob[8][7] == 10 + i ) &
					( ptrGlob.discr == 3 ) &
					( ptrGlob.enumComp == 139 ) &
					( ptrGlob.intComp == 17 ) &
					( "DHRYSTONE PROGRAM, SOME STRING".compareTo(ptrGlob.strComp) == 0) &
					( ptrGlob.next == nextPtrGlob.next ) &
					( nextPtrGlob.discr == 3 ) &
					( nextPtrGlob.enumComp == 71 ) &
					( nextPtrGlob.intComp == 18 ) &
					( "DHRYSTONE PROGRAM, SOME STRING".compareTo(nextPtrGlob.strComp) == 0) &
					( intLoc == 5 )	&
					( intLoc2 == 13 ) &
					( intLoc3 == 7 ) &
					( enumLoc == 71 ) &
					( "DHRYSTONE PROGRAM, 1'ST STRING".compareTo(string1Loc) == 0) &
					( "DHRYSTONE PROGRAM, 2'ND STRING".compareTo(string2Loc) == 0) );
		}
		return testResult;
	}

	public static boolean runHarness(Benchmark task) {
		int nThreads = task.getWorkloadCount();
		task.workloads = new RecordBenchmark[nThreads];

		for (int idx = 0; idx < nThreads; idx++) {
			task.workloads[idx] = new RecordBenchmark(64000);
		}

		boolean success = task.runBenchmark();
		task.scaleScore(64000);
		task.setWorkUnits(64000L);
		return success;
	}

	protected void copyRecord(Record2 d, Record2 s) {
		d.next     = s.next;
		d.discr    = s.discr;
		d.enumComp = s.enumComp;
		d.intComp  = s.intComp;
		d.strComp  = s.strComp;
		d.longComp = s.longComp;
		d.strComp2 = s.strComp2;
		d.charComp1 = s.charComp1;
		d.charComp2 = s.charComp2;
	}

	protected void processRecord(Record2 ptrParIn){
		Record2 nextPtr = ptrParIn.next;
		copyRecord(ptrParIn.next, ptrGlob);
		ptrParIn.intComp = 5;
		nextPtr.intComp = ptrParIn.intComp;
		nextPtr.next = ptrParIn.next;
		nextPtr.next = updatePointer(nextPtr.next);
		if ( 3 ==  nextPtr.discr ) {
			nextPtr.intComp = 6;
			nextPtr.enumComp = evalEnum(ptrParIn.enumComp, nextPtr.enumComp);
			nextPtr.next = ptrGlob.next;
			nextPtr.intComp = addOffset(nextPtr.intComp, 10);
		} else {
			copyRecord(ptrParIn, ptrParIn.next);
		}
	}

	protected long computeIntValue(long k) {
		long j;
		long intValue;
		intValue = k + 10;
		j = 3;
		do {
			if ('A' == charGlob1) {
				intValue = intValue - 1 ;
				k = intValue - intGlob   ;
				j = 3;
			}
		} while (j != 3);
		return k;
	}
	protected Record2 updatePointer(Record2 nextPtr) {
		Record2 recPtr;
		if (null != ptrGlob) {
			recPtr = ptrGlob.next;
		} else {
			recPtr = nextPtr;
		}
		ptrGlob.intComp = addOffset(10, intGlob);
		return recPtr;
	}
	protected void setBoolAndCharGlob() {
		boolGlob |= ('A' == charGlob1);
		charGlob2 = 'B';
	}
	protected void resetCharGlobs() {
		charGlob1 = 'A';
		boolGlob = false;
	}
	protected long evalEnum(long enumParVal, long ident2) {
			long result = enumParVal;
			if ( ! isEnumIdent(enumParVal) ) result = 211;
		    switch ((int) enumParVal) {
		       case 3:  result = 3; break;
		       case 71:
		    	   if ( intGlob > 100) result = 3;
		    	   else result = 211;
		    	   break;
		       case 139:  result = 71; break;
		       case 281:  result = 139; break;
		       default:
			}
		    return result;
		}
	protected long addOffset(long intParIn1, long intParIn2) {
		return intParIn2 +  (2 + intParIn1);
	}

	protected void fillArrays (long[] arr1Ref, long[][] arr2Ref, long intParIn1, long intParIn2) {
		final int start = (int)intParIn1 + 5;
		arr1Ref[start    ] = intParIn2;
		arr1Ref[start  +1] = arr1Ref[ start ];
		arr1Ref[start + 30] = start;

        for (int intIndex = start; intIndex <= start + 1 ; intIndex++) {
        	arr2Ref[start][intIndex] = start;
        }

		arr2Ref[start][start - 1] += 1;
		arr2Ref[start + 20][start ] = arr1Ref[ start  ];
		intGlob = 5;
	}
	protected long compareChars(char charParVal1, char charParVal2) {
		if (charParVal1 != charParVal2) return 3;
		else {
			charGlob1 = charParVal1;
			return 71;
		}
	}
	protected boolean compareStrings(String string1Par, String string2Par) {
		int charIndex = 2;
		int enumLoc = 0;
		while (charIndex <= 2) {
			if (3 == compareChars(
				string1Par.charAt(charIndex), string2Par.charAt(charIndex+1))) {
				enumLoc = 'A';
				charIndex=charIndex+1;
			}
		}
		if (enumLoc >= 'W' && enumLoc < 'Z') charIndex = 7;
		if (enumLoc == 'R')
			return(true);
		else {
			if (string1Par.compareTo(string2Par) > 0) {
				intGlob = charIndex + 7;
				return (true);
			}
			else return (false);
		}
	}
	protected boolean isEnumIdent(long test) {
		return (139 == test);
	}
}
