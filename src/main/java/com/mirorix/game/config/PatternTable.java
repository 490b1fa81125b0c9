/*
 * Builds a lookup from one pair of small integers to another, with each pair written as a
 * comma-joined string such as "1,0". buildPairMap fills a 254-by-4 int array and takes each row's
 * first two cells as the key and its last two as the value, both formatted by toPairString. It
 * loads these pairs into a new HashMap in row-index order. parseShortArray goes the other way,
 * splitting such a string back into shorts, and parseShortOrZero turns each unparsable piece into
 * 0. Nothing is cached between calls, so every buildPairMap call rebuilds the array and the map
 * from scratch.
 */
package com.mirorix.game.config;

import java.util.HashMap;

/**
 * All members are static and there are no fields other than the two constants, so callers use the
 * class without creating an instance.
 */
public class PatternTable {

    /**
     * Joins the two numbers in toPairString. parseShortArray splits on its own "," literal rather
     * than on this field, so the two only remain inverses of each other while both hold the same
     * text.
     */
    private static final String SEPARATOR = ",";

    /**
     * Equals -1, which lies outside both the row indices 0..253 used by buildPairMap and the
     * values 0..15 that its first two columns hold.
     */
    public static final short INVALID_INDEX = -1;

    /**
     * Returns a fresh map on each call, so a caller may modify it without affecting later calls. A
     * lookup must use the exact "a,b" form with no spaces or leading zeros. For example,
     * get("1,1") gives "270,0", while get("1, 1") gives null.
     */
    public static HashMap<String, String> buildPairMap() {
        // row must equal the number of filled rows (indices 0..253). Writing a row at index 254 or
        // above throws ArrayIndexOutOfBoundsException. A row that is allocated but never filled
        // stays all zero and adds the entry "0,0" -> "0,0", which no filled row uses as a key now.
        int row = 254;
        // Four cells per row: cells 0 and 1 form the key, and cells 2 and 3 form the value. The
        // loop below reads exactly indices 0 to 3.
        int col = 4;

        // Java zero-fills a new int array. That is why most rows below assign only their non-zero
        // cells: an omitted assignment means 0, so an explicit 0 is never written.
        int[][] patternTable = new int[row][col];

        // Rows 0 to 3 have first cell 1, second cells 0, 1, 8 and 9, and third cell 270, with the
        // fourth cell left at 0. So "1,0", "1,1", "1,8" and "1,9" all map to "270,0".
        patternTable[0][0] = 1;
        patternTable[0][2] = 270;

        patternTable[1][0] = 1;
        patternTable[1][1] = 1;
        patternTable[1][2] = 270;

        patternTable[2][0] = 1;
        patternTable[2][1] = 8;
        patternTable[2][2] = 270;

        patternTable[3][0] = 1;
        patternTable[3][1] = 9;
        patternTable[3][2] = 270;

        // Rows 4 to 7 set only the key cells, so each one maps to "0,0"; for example, row 5 gives
        // "2,1" -> "0,0". A zero value is still a real entry, so get returns "0,0" for these keys
        // rather than null.
        patternTable[4][0] = 2;

        patternTable[5][0] = 2;
        patternTable[5][1] = 1;

        patternTable[6][0] = 2;
        patternTable[6][1] = 2;

        patternTable[7][0] = 2;
        patternTable[7][1] = 3;

        // Rows 8 to 15 use the same layout as rows 0 to 3. First cell 4 takes second cells 0, 2, 4
        // and 6 with third cell 90; first cell 8 takes 0, 4, 8 and 12 with third cell 180. Row 13
        // gives "8,4" -> "180,0".
        patternTable[8][0] = 4;
        patternTable[8][2] = 90;

        patternTable[9][0] = 4;
        patternTable[9][1] = 2;
        patternTable[9][2] = 90;

        patternTable[10][0] = 4;
        patternTable[10][1] = 4;
        patternTable[10][2] = 90;

        patternTable[11][0] = 4;
        patternTable[11][1] = 6;
        patternTable[11][2] = 90;

        patternTable[12][0] = 8;
        patternTable[12][2] = 180;

        patternTable[13][0] = 8;
        patternTable[13][1] = 4;
        patternTable[13][2] = 180;

        patternTable[14][0] = 8;
        patternTable[14][1] = 8;
        patternTable[14][2] = 180;

        patternTable[15][0] = 8;
        patternTable[15][1] = 12;
        patternTable[15][2] = 180;

        // Rows 16 to 19 leave cell 0 unset, so their keys start with "0,". They are also the first
        // rows with a non-zero fourth cell: row 16 gives "0,8" -> "0,1" and row 19 gives "0,4" ->
        // "270,1".
        patternTable[16][1] = 8;
        patternTable[16][3] = 1;

        patternTable[17][1] = 1;
        patternTable[17][2] = 90;
        patternTable[17][3] = 1;

        patternTable[18][1] = 2;
        patternTable[18][2] = 180;
        patternTable[18][3] = 1;

        patternTable[19][1] = 4;
        patternTable[19][2] = 270;
        patternTable[19][3] = 1;

        // Rows 20 to 34 all have first cell 10, second cells 1 through 15, and only the fourth
        // cell set, to 2. So keys "10,1" to "10,15" share the value "0,2". No row has the key
        // "10,0", so get("10,0") returns null.
        patternTable[20][0] = 10;
        patternTable[20][1] = 1;
        patternTable[20][3] = 2;

        patternTable[21][0] = 10;
        patternTable[21][1] = 2;
        patternTable[21][3] = 2;

        patternTable[22][0] = 10;
        patternTable[22][1] = 3;
        patternTable[22][3] = 2;

        patternTable[23][0] = 10;
        patternTable[23][1] = 4;
        patternTable[23][3] = 2;

        patternTable[24][0] = 10;
        patternTable[24][1] = 5;
        patternTable[24][3] = 2;

        patternTable[25][0] = 10;
        patternTable[25][1] = 6;
        patternTable[25][3] = 2;

        patternTable[26][0] = 10;
        patternTable[26][1] = 7;
        patternTable[26][3] = 2;

        patternTable[27][0] = 10;
        patternTable[27][1] = 8;
        patternTable[27][3] = 2;

        patternTable[28][0] = 10;
        patternTable[28][1] = 9;
        patternTable[28][3] = 2;

        patternTable[29][0] = 10;
        patternTable[29][1] = 10;
        patternTable[29][3] = 2;

        patternTable[30][0] = 10;
        patternTable[30][1] = 11;
        patternTable[30][3] = 2;

        patternTable[31][0] = 10;
        patternTable[31][1] = 12;
        patternTable[31][3] = 2;

        patternTable[32][0] = 10;
        patternTable[32][1] = 13;
        patternTable[32][3] = 2;

        patternTable[33][0] = 10;
        patternTable[33][1] = 14;
        patternTable[33][3] = 2;

        patternTable[34][0] = 10;
        patternTable[34][1] = 15;
        patternTable[34][3] = 2;

        // Rows 35 to 49 repeat that run with first cell 5 and third cell 90, giving "5,1" through
        // "5,15" -> "90,2". The key "5,0" appears in no row.
        patternTable[35][0] = 5;
        patternTable[35][1] = 1;
        patternTable[35][2] = 90;
        patternTable[35][3] = 2;

        patternTable[36][0] = 5;
        patternTable[36][1] = 2;
        patternTable[36][2] = 90;
        patternTable[36][3] = 2;

        patternTable[37][0] = 5;
        patternTable[37][1] = 3;
        patternTable[37][2] = 90;
        patternTable[37][3] = 2;

        patternTable[38][0] = 5;
        patternTable[38][1] = 4;
        patternTable[38][2] = 90;
        patternTable[38][3] = 2;

        patternTable[39][0] = 5;
        patternTable[39][1] = 5;
        patternTable[39][2] = 90;
        patternTable[39][3] = 2;

        patternTable[40][0] = 5;
        patternTable[40][1] = 6;
        patternTable[40][2] = 90;
        patternTable[40][3] = 2;

        patternTable[41][0] = 5;
        patternTable[41][1] = 7;
        patternTable[41][2] = 90;
        patternTable[41][3] = 2;

        patternTable[42][0] = 5;
        patternTable[42][1] = 8;
        patternTable[42][2] = 90;
        patternTable[42][3] = 2;

        patternTable[43][0] = 5;
        patternTable[43][1] = 9;
        patternTable[43][2] = 90;
        patternTable[43][3] = 2;

        patternTable[44][0] = 5;
        patternTable[44][1] = 10;
        patternTable[44][2] = 90;
        patternTable[44][3] = 2;

        patternTable[45][0] = 5;
        patternTable[45][1] = 11;
        patternTable[45][2] = 90;
        patternTable[45][3] = 2;

        patternTable[46][0] = 5;
        patternTable[46][1] = 12;
        patternTable[46][2] = 90;
        patternTable[46][3] = 2;

        patternTable[47][0] = 5;
        patternTable[47][1] = 13;
        patternTable[47][2] = 90;
        patternTable[47][3] = 2;

        patternTable[48][0] = 5;
        patternTable[48][1] = 14;
        patternTable[48][2] = 90;
        patternTable[48][3] = 2;

        patternTable[49][0] = 5;
        patternTable[49][1] = 15;
        patternTable[49][2] = 90;
        patternTable[49][3] = 2;

        // Rows 50 to 55 again leave cell 0 at zero; for example, row 51 gives "0,9" -> "90,3" and
        // row 54 gives "0,10" -> "0,4". Across the table, the "0,k" keys cover k = 1 to 15, spread
        // over rows 16-19, 50-55, 121-124 and 236.
        patternTable[50][1] = 12;
        patternTable[50][3] = 3;

        patternTable[51][1] = 9;
        patternTable[51][2] = 90;
        patternTable[51][3] = 3;

        patternTable[52][1] = 3;
        patternTable[52][2] = 180;
        patternTable[52][3] = 3;

        patternTable[53][1] = 6;
        patternTable[53][2] = 270;
        patternTable[53][3] = 3;

        patternTable[54][1] = 10;
        patternTable[54][3] = 4;

        patternTable[55][1] = 5;
        patternTable[55][2] = 90;
        patternTable[55][3] = 4;

        // Rows 56 to 63 map "6,0" through "6,7" to "0,5". The remaining keys "6,8" to "6,15" are
        // set much later, in rows 204 and 208 to 214, with the value "0,12".
        patternTable[56][0] = 6;
        patternTable[56][3] = 5;

        patternTable[57][0] = 6;
        patternTable[57][1] = 1;
        patternTable[57][3] = 5;

        patternTable[58][0] = 6;
        patternTable[58][1] = 2;
        patternTable[58][3] = 5;

        patternTable[59][0] = 6;
        patternTable[59][1] = 3;
        patternTable[59][3] = 5;

        patternTable[60][0] = 6;
        patternTable[60][1] = 4;
        patternTable[60][3] = 5;

        patternTable[61][0] = 6;
        patternTable[61][1] = 5;
        patternTable[61][3] = 5;

        patternTable[62][0] = 6;
        patternTable[62][1] = 6;
        patternTable[62][3] = 5;

        patternTable[63][0] = 6;
        patternTable[63][1] = 7;
        patternTable[63][3] = 5;

        // Rows 64 to 71 cover the even second cells 0 to 14 for first cell 12, each mapping to
        // "90,5". The odd second cells and 15 come from rows 205 and 222 to 228, with "90,12".
        patternTable[64][0] = 12;
        patternTable[64][2] = 90;
        patternTable[64][3] = 5;

        patternTable[65][0] = 12;
        patternTable[65][1] = 2;
        patternTable[65][2] = 90;
        patternTable[65][3] = 5;

        patternTable[66][0] = 12;
        patternTable[66][1] = 4;
        patternTable[66][2] = 90;
        patternTable[66][3] = 5;

        patternTable[67][0] = 12;
        patternTable[67][1] = 6;
        patternTable[67][2] = 90;
        patternTable[67][3] = 5;

        patternTable[68][0] = 12;
        patternTable[68][1] = 8;
        patternTable[68][2] = 90;
        patternTable[68][3] = 5;

        patternTable[69][0] = 12;
        patternTable[69][1] = 10;
        patternTable[69][2] = 90;
        patternTable[69][3] = 5;

        patternTable[70][0] = 12;
        patternTable[70][1] = 12;
        patternTable[70][2] = 90;
        patternTable[70][3] = 5;

        patternTable[71][0] = 12;
        patternTable[71][1] = 14;
        patternTable[71][2] = 90;
        patternTable[71][3] = 5;

        // Rows 72 to 80 hold first cell 9 with the value "180,5"; for example, row 73 gives "9,1"
        // -> "180,5". The other keys for first cell 9 come from rows 206 and 215 to 221, with
        // "180,12".
        patternTable[72][0] = 9;
        patternTable[72][2] = 180;
        patternTable[72][3] = 5;

        patternTable[73][0] = 9;
        patternTable[73][1] = 1;
        patternTable[73][2] = 180;
        patternTable[73][3] = 5;

        patternTable[74][0] = 9;
        patternTable[74][1] = 4;
        patternTable[74][2] = 180;
        patternTable[74][3] = 5;

        patternTable[75][0] = 9;
        patternTable[75][1] = 5;
        patternTable[75][2] = 180;
        patternTable[75][3] = 5;

        patternTable[76][0] = 9;
        patternTable[76][1] = 8;
        patternTable[76][2] = 180;
        patternTable[76][3] = 5;

        patternTable[77][0] = 9;
        patternTable[77][1] = 9;
        patternTable[77][2] = 180;
        patternTable[77][3] = 5;

        patternTable[78][0] = 9;
        patternTable[78][1] = 10;
        patternTable[78][2] = 180;
        patternTable[78][3] = 5;

        patternTable[79][0] = 9;
        patternTable[79][1] = 12;
        patternTable[79][2] = 180;
        patternTable[79][3] = 5;

        patternTable[80][0] = 9;
        patternTable[80][1] = 13;
        patternTable[80][2] = 180;
        patternTable[80][3] = 5;

        // Rows 81 to 88 give first cell 3 the second cells 0 to 3 and 8 to 11, all mapping to
        // "270,5". Rows 207 and 229 to 235 supply the other eight second cells, with "270,12".
        patternTable[81][0] = 3;
        patternTable[81][2] = 270;
        patternTable[81][3] = 5;

        patternTable[82][0] = 3;
        patternTable[82][1] = 1;
        patternTable[82][2] = 270;
        patternTable[82][3] = 5;

        patternTable[83][0] = 3;
        patternTable[83][1] = 2;
        patternTable[83][2] = 270;
        patternTable[83][3] = 5;

        patternTable[84][0] = 3;
        patternTable[84][1] = 3;
        patternTable[84][2] = 270;
        patternTable[84][3] = 5;

        patternTable[85][0] = 3;
        patternTable[85][1] = 8;
        patternTable[85][2] = 270;
        patternTable[85][3] = 5;

        patternTable[86][0] = 3;
        patternTable[86][1] = 9;
        patternTable[86][2] = 270;
        patternTable[86][3] = 5;

        patternTable[87][0] = 3;
        patternTable[87][1] = 10;
        patternTable[87][2] = 270;
        patternTable[87][3] = 5;

        patternTable[88][0] = 3;
        patternTable[88][1] = 11;
        patternTable[88][2] = 270;
        patternTable[88][3] = 5;

        // Rows 89 to 104 have fourth cell 6, and their third cell depends on the first: 1 -> 90, 2
        // -> 180, 4 -> 270, 8 -> 0. Row 89 gives "1,2" -> "90,6" and row 101 gives "8,1" -> "0,6".
        patternTable[89][0] = 1;
        patternTable[89][1] = 2;
        patternTable[89][2] = 90;
        patternTable[89][3] = 6;

        patternTable[90][0] = 1;
        patternTable[90][1] = 3;
        patternTable[90][2] = 90;
        patternTable[90][3] = 6;

        patternTable[91][0] = 1;
        patternTable[91][1] = 10;
        patternTable[91][2] = 90;
        patternTable[91][3] = 6;

        patternTable[92][0] = 1;
        patternTable[92][1] = 11;
        patternTable[92][2] = 90;
        patternTable[92][3] = 6;

        patternTable[93][0] = 2;
        patternTable[93][1] = 4;
        patternTable[93][2] = 180;
        patternTable[93][3] = 6;

        patternTable[94][0] = 2;
        patternTable[94][1] = 5;
        patternTable[94][2] = 180;
        patternTable[94][3] = 6;

        patternTable[95][0] = 2;
        patternTable[95][1] = 6;
        patternTable[95][2] = 180;
        patternTable[95][3] = 6;

        patternTable[96][0] = 2;
        patternTable[96][1] = 7;
        patternTable[96][2] = 180;
        patternTable[96][3] = 6;

        patternTable[97][0] = 4;
        patternTable[97][1] = 8;
        patternTable[97][2] = 270;
        patternTable[97][3] = 6;

        patternTable[98][0] = 4;
        patternTable[98][1] = 10;
        patternTable[98][2] = 270;
        patternTable[98][3] = 6;

        patternTable[99][0] = 4;
        patternTable[99][1] = 12;
        patternTable[99][2] = 270;
        patternTable[99][3] = 6;

        patternTable[100][0] = 4;
        patternTable[100][1] = 14;
        patternTable[100][2] = 270;
        patternTable[100][3] = 6;

        patternTable[101][0] = 8;
        patternTable[101][1] = 1;
        patternTable[101][3] = 6;

        patternTable[102][0] = 8;
        patternTable[102][1] = 5;
        patternTable[102][3] = 6;

        patternTable[103][0] = 8;
        patternTable[103][1] = 9;
        patternTable[103][3] = 6;

        patternTable[104][0] = 8;
        patternTable[104][1] = 13;
        patternTable[104][3] = 6;

        // Rows 105 to 120 use the same layout with fourth cell 8 and the third cells shifted: 1 ->
        // 180, 2 -> 270, 4 -> 0, 8 -> 90. For example, row 113 gives "4,1" -> "0,8".
        patternTable[105][0] = 1;
        patternTable[105][1] = 4;
        patternTable[105][2] = 180;
        patternTable[105][3] = 8;

        patternTable[106][0] = 1;
        patternTable[106][1] = 5;
        patternTable[106][2] = 180;
        patternTable[106][3] = 8;

        patternTable[107][0] = 1;
        patternTable[107][1] = 12;
        patternTable[107][2] = 180;
        patternTable[107][3] = 8;

        patternTable[108][0] = 1;
        patternTable[108][1] = 13;
        patternTable[108][2] = 180;
        patternTable[108][3] = 8;

        patternTable[109][0] = 2;
        patternTable[109][1] = 8;
        patternTable[109][2] = 270;
        patternTable[109][3] = 8;

        patternTable[110][0] = 2;
        patternTable[110][1] = 9;
        patternTable[110][2] = 270;
        patternTable[110][3] = 8;

        patternTable[111][0] = 2;
        patternTable[111][1] = 10;
        patternTable[111][2] = 270;
        patternTable[111][3] = 8;

        patternTable[112][0] = 2;
        patternTable[112][1] = 11;
        patternTable[112][2] = 270;
        patternTable[112][3] = 8;

        patternTable[113][0] = 4;
        patternTable[113][1] = 1;
        patternTable[113][3] = 8;

        patternTable[114][0] = 4;
        patternTable[114][1] = 3;
        patternTable[114][3] = 8;

        patternTable[115][0] = 4;
        patternTable[115][1] = 5;
        patternTable[115][3] = 8;

        patternTable[116][0] = 4;
        patternTable[116][1] = 7;
        patternTable[116][3] = 8;

        patternTable[117][0] = 8;
        patternTable[117][1] = 2;
        patternTable[117][2] = 90;
        patternTable[117][3] = 8;

        patternTable[118][0] = 8;
        patternTable[118][1] = 6;
        patternTable[118][2] = 90;
        patternTable[118][3] = 8;

        patternTable[119][0] = 8;
        patternTable[119][1] = 10;
        patternTable[119][2] = 90;
        patternTable[119][3] = 8;

        patternTable[120][0] = 8;
        patternTable[120][1] = 14;
        patternTable[120][2] = 90;
        patternTable[120][3] = 8;

        // Rows 121 to 124 add four more "0,k" keys, all with fourth cell 9: row 121 gives "0,13"
        // -> "0,9" and row 124 gives "0,14" -> "270,9".
        patternTable[121][1] = 13;
        patternTable[121][3] = 9;

        patternTable[122][1] = 11;
        patternTable[122][2] = 90;
        patternTable[122][3] = 9;

        patternTable[123][1] = 7;
        patternTable[123][2] = 180;
        patternTable[123][3] = 9;

        patternTable[124][1] = 14;
        patternTable[124][2] = 270;
        patternTable[124][3] = 9;

        // Rows 125 to 140 share fourth cell 10 and again tie the third cell to the first: 4 -> 0,
        // 8 -> 90, 1 -> 180, 2 -> 270. Row 125 gives "4,15" -> "0,10" and row 140 gives "1,7" ->
        // "180,10".
        patternTable[125][0] = 4;
        patternTable[125][1] = 15;
        patternTable[125][3] = 10;

        patternTable[126][0] = 8;
        patternTable[126][1] = 15;
        patternTable[126][2] = 90;
        patternTable[126][3] = 10;

        patternTable[127][0] = 1;
        patternTable[127][1] = 15;
        patternTable[127][2] = 180;
        patternTable[127][3] = 10;

        patternTable[128][0] = 2;
        patternTable[128][1] = 15;
        patternTable[128][2] = 270;
        patternTable[128][3] = 10;

        patternTable[129][0] = 8;
        patternTable[129][1] = 3;
        patternTable[129][2] = 90;
        patternTable[129][3] = 10;

        patternTable[130][0] = 8;
        patternTable[130][1] = 7;
        patternTable[130][2] = 90;
        patternTable[130][3] = 10;

        patternTable[131][0] = 8;
        patternTable[131][1] = 11;
        patternTable[131][2] = 90;
        patternTable[131][3] = 10;

        patternTable[132][0] = 2;
        patternTable[132][1] = 12;
        patternTable[132][2] = 270;
        patternTable[132][3] = 10;

        patternTable[133][0] = 2;
        patternTable[133][1] = 13;
        patternTable[133][2] = 270;
        patternTable[133][3] = 10;

        patternTable[134][0] = 2;
        patternTable[134][1] = 14;
        patternTable[134][2] = 270;
        patternTable[134][3] = 10;

        patternTable[135][0] = 4;
        patternTable[135][1] = 13;
        patternTable[135][3] = 10;

        patternTable[136][0] = 4;
        patternTable[136][1] = 11;
        patternTable[136][3] = 10;

        patternTable[137][0] = 4;
        patternTable[137][1] = 9;
        patternTable[137][3] = 10;

        patternTable[138][0] = 1;
        patternTable[138][1] = 6;
        patternTable[138][2] = 180;
        patternTable[138][3] = 10;

        patternTable[139][0] = 1;
        patternTable[139][1] = 14;
        patternTable[139][2] = 180;
        patternTable[139][3] = 10;

        patternTable[140][0] = 1;
        patternTable[140][1] = 7;
        patternTable[140][2] = 180;
        patternTable[140][3] = 10;

        // Rows 141 to 156 cover each key "7,0" through "7,15", one per row in order, all with the
        // value "180,11".
        patternTable[141][0] = 7;
        patternTable[141][2] = 180;
        patternTable[141][3] = 11;

        patternTable[142][0] = 7;
        patternTable[142][1] = 1;
        patternTable[142][2] = 180;
        patternTable[142][3] = 11;

        patternTable[143][0] = 7;
        patternTable[143][1] = 2;
        patternTable[143][2] = 180;
        patternTable[143][3] = 11;

        patternTable[144][0] = 7;
        patternTable[144][1] = 3;
        patternTable[144][2] = 180;
        patternTable[144][3] = 11;

        patternTable[145][0] = 7;
        patternTable[145][1] = 4;
        patternTable[145][2] = 180;
        patternTable[145][3] = 11;

        patternTable[146][0] = 7;
        patternTable[146][1] = 5;
        patternTable[146][2] = 180;
        patternTable[146][3] = 11;

        patternTable[147][0] = 7;
        patternTable[147][1] = 6;
        patternTable[147][2] = 180;
        patternTable[147][3] = 11;

        patternTable[148][0] = 7;
        patternTable[148][1] = 7;
        patternTable[148][2] = 180;
        patternTable[148][3] = 11;

        patternTable[149][0] = 7;
        patternTable[149][1] = 8;
        patternTable[149][2] = 180;
        patternTable[149][3] = 11;

        patternTable[150][0] = 7;
        patternTable[150][1] = 9;
        patternTable[150][2] = 180;
        patternTable[150][3] = 11;

        patternTable[151][0] = 7;
        patternTable[151][1] = 10;
        patternTable[151][2] = 180;
        patternTable[151][3] = 11;

        patternTable[152][0] = 7;
        patternTable[152][1] = 11;
        patternTable[152][2] = 180;
        patternTable[152][3] = 11;

        patternTable[153][0] = 7;
        patternTable[153][1] = 12;
        patternTable[153][2] = 180;
        patternTable[153][3] = 11;

        patternTable[154][0] = 7;
        patternTable[154][1] = 13;
        patternTable[154][2] = 180;
        patternTable[154][3] = 11;

        patternTable[155][0] = 7;
        patternTable[155][1] = 14;
        patternTable[155][2] = 180;
        patternTable[155][3] = 11;

        patternTable[156][0] = 7;
        patternTable[156][1] = 15;
        patternTable[156][2] = 180;
        patternTable[156][3] = 11;

        // Rows 157 to 172 do the same for first cell 13, mapping "13,0" through "13,15" to "0,11".
        patternTable[157][0] = 13;
        patternTable[157][3] = 11;

        patternTable[158][0] = 13;
        patternTable[158][1] = 1;
        patternTable[158][3] = 11;

        patternTable[159][0] = 13;
        patternTable[159][1] = 2;
        patternTable[159][3] = 11;

        patternTable[160][0] = 13;
        patternTable[160][1] = 3;
        patternTable[160][3] = 11;

        patternTable[161][0] = 13;
        patternTable[161][1] = 4;
        patternTable[161][3] = 11;

        patternTable[162][0] = 13;
        patternTable[162][1] = 5;
        patternTable[162][3] = 11;

        patternTable[163][0] = 13;
        patternTable[163][1] = 6;
        patternTable[163][3] = 11;

        patternTable[164][0] = 13;
        patternTable[164][1] = 7;
        patternTable[164][3] = 11;

        patternTable[165][0] = 13;
        patternTable[165][1] = 8;
        patternTable[165][3] = 11;

        patternTable[166][0] = 13;
        patternTable[166][1] = 9;
        patternTable[166][3] = 11;

        patternTable[167][0] = 13;
        patternTable[167][1] = 10;
        patternTable[167][3] = 11;

        patternTable[168][0] = 13;
        patternTable[168][1] = 11;
        patternTable[168][3] = 11;

        patternTable[169][0] = 13;
        patternTable[169][1] = 12;
        patternTable[169][3] = 11;

        patternTable[170][0] = 13;
        patternTable[170][1] = 13;
        patternTable[170][3] = 11;

        patternTable[171][0] = 13;
        patternTable[171][1] = 14;
        patternTable[171][3] = 11;

        patternTable[172][0] = 13;
        patternTable[172][1] = 15;
        patternTable[172][3] = 11;

        // Rows 173 to 187 cover first cell 11 with the value "90,11", but only for second cells 0
        // to 5 and 7 to 15. The key "11,6" comes from the row 253 entry written just below.
        patternTable[173][0] = 11;
        patternTable[173][2] = 90;
        patternTable[173][3] = 11;

        patternTable[174][0] = 11;
        patternTable[174][1] = 1;
        patternTable[174][2] = 90;
        patternTable[174][3] = 11;

        patternTable[175][0] = 11;
        patternTable[175][1] = 2;
        patternTable[175][2] = 90;
        patternTable[175][3] = 11;

        patternTable[176][0] = 11;
        patternTable[176][1] = 3;
        patternTable[176][2] = 90;
        patternTable[176][3] = 11;

        patternTable[177][0] = 11;
        patternTable[177][1] = 4;
        patternTable[177][2] = 90;
        patternTable[177][3] = 11;

        patternTable[178][0] = 11;
        patternTable[178][1] = 5;
        patternTable[178][2] = 90;
        patternTable[178][3] = 11;

        // Row 253 is written out of index order. This makes no difference to the map, which is
        // built by index afterwards, and its key "11,6" appears in no other row. It is the highest
        // index written, which is why the array needs at least 254 rows.
        patternTable[253][0] = 11;
        patternTable[253][1] = 6;
        patternTable[253][2] = 90;
        patternTable[253][3] = 11;

        patternTable[179][0] = 11;
        patternTable[179][1] = 7;
        patternTable[179][2] = 90;
        patternTable[179][3] = 11;

        patternTable[180][0] = 11;
        patternTable[180][1] = 8;
        patternTable[180][2] = 90;
        patternTable[180][3] = 11;

        patternTable[181][0] = 11;
        patternTable[181][1] = 9;
        patternTable[181][2] = 90;
        patternTable[181][3] = 11;

        patternTable[182][0] = 11;
        patternTable[182][1] = 10;
        patternTable[182][2] = 90;
        patternTable[182][3] = 11;

        patternTable[183][0] = 11;
        patternTable[183][1] = 11;
        patternTable[183][2] = 90;
        patternTable[183][3] = 11;

        patternTable[184][0] = 11;
        patternTable[184][1] = 12;
        patternTable[184][2] = 90;
        patternTable[184][3] = 11;

        patternTable[185][0] = 11;
        patternTable[185][1] = 13;
        patternTable[185][2] = 90;
        patternTable[185][3] = 11;

        patternTable[186][0] = 11;
        patternTable[186][1] = 14;
        patternTable[186][2] = 90;
        patternTable[186][3] = 11;

        patternTable[187][0] = 11;
        patternTable[187][1] = 15;
        patternTable[187][2] = 90;
        patternTable[187][3] = 11;

        // Rows 188 to 203 map "14,0" through "14,15" to "270,11", one row per second cell.
        patternTable[188][0] = 14;
        patternTable[188][2] = 270;
        patternTable[188][3] = 11;

        patternTable[189][0] = 14;
        patternTable[189][1] = 1;
        patternTable[189][2] = 270;
        patternTable[189][3] = 11;

        patternTable[190][0] = 14;
        patternTable[190][1] = 2;
        patternTable[190][2] = 270;
        patternTable[190][3] = 11;

        patternTable[191][0] = 14;
        patternTable[191][1] = 3;
        patternTable[191][2] = 270;
        patternTable[191][3] = 11;

        patternTable[192][0] = 14;
        patternTable[192][1] = 4;
        patternTable[192][2] = 270;
        patternTable[192][3] = 11;

        patternTable[193][0] = 14;
        patternTable[193][1] = 5;
        patternTable[193][2] = 270;
        patternTable[193][3] = 11;

        patternTable[194][0] = 14;
        patternTable[194][1] = 6;
        patternTable[194][2] = 270;
        patternTable[194][3] = 11;

        patternTable[195][0] = 14;
        patternTable[195][1] = 7;
        patternTable[195][2] = 270;
        patternTable[195][3] = 11;

        patternTable[196][0] = 14;
        patternTable[196][1] = 8;
        patternTable[196][2] = 270;
        patternTable[196][3] = 11;

        patternTable[197][0] = 14;
        patternTable[197][1] = 9;
        patternTable[197][2] = 270;
        patternTable[197][3] = 11;

        patternTable[198][0] = 14;
        patternTable[198][1] = 10;
        patternTable[198][2] = 270;
        patternTable[198][3] = 11;

        patternTable[199][0] = 14;
        patternTable[199][1] = 11;
        patternTable[199][2] = 270;
        patternTable[199][3] = 11;

        patternTable[200][0] = 14;
        patternTable[200][1] = 12;
        patternTable[200][2] = 270;
        patternTable[200][3] = 11;

        patternTable[201][0] = 14;
        patternTable[201][1] = 13;
        patternTable[201][2] = 270;
        patternTable[201][3] = 11;

        patternTable[202][0] = 14;
        patternTable[202][1] = 14;
        patternTable[202][2] = 270;
        patternTable[202][3] = 11;

        patternTable[203][0] = 14;
        patternTable[203][1] = 15;
        patternTable[203][2] = 270;
        patternTable[203][3] = 11;

        // Rows 204 to 235 all have fourth cell 12 and fill in the keys left open by rows 56 to 88.
        // First cell 6 pairs with third cell 0, 12 with 90, 9 with 180, and 3 with 270. For
        // example, row 208 gives "6,8" -> "0,12".
        patternTable[204][0] = 6;
        patternTable[204][1] = 15;
        patternTable[204][3] = 12;

        patternTable[205][0] = 12;
        patternTable[205][1] = 15;
        patternTable[205][2] = 90;
        patternTable[205][3] = 12;

        patternTable[206][0] = 9;
        patternTable[206][1] = 15;
        patternTable[206][2] = 180;
        patternTable[206][3] = 12;

        patternTable[207][0] = 3;
        patternTable[207][1] = 15;
        patternTable[207][2] = 270;
        patternTable[207][3] = 12;

        patternTable[208][0] = 6;
        patternTable[208][1] = 8;
        patternTable[208][3] = 12;

        patternTable[209][0] = 6;
        patternTable[209][1] = 9;
        patternTable[209][3] = 12;

        patternTable[210][0] = 6;
        patternTable[210][1] = 10;
        patternTable[210][3] = 12;

        patternTable[211][0] = 6;
        patternTable[211][1] = 11;
        patternTable[211][3] = 12;

        patternTable[212][0] = 6;
        patternTable[212][1] = 12;
        patternTable[212][3] = 12;

        patternTable[213][0] = 6;
        patternTable[213][1] = 13;
        patternTable[213][3] = 12;

        patternTable[214][0] = 6;
        patternTable[214][1] = 14;
        patternTable[214][3] = 12;

        patternTable[215][0] = 9;
        patternTable[215][1] = 2;
        patternTable[215][2] = 180;
        patternTable[215][3] = 12;

        patternTable[216][0] = 9;
        patternTable[216][1] = 3;
        patternTable[216][2] = 180;
        patternTable[216][3] = 12;

        patternTable[217][0] = 9;
        patternTable[217][1] = 6;
        patternTable[217][2] = 180;
        patternTable[217][3] = 12;

        patternTable[218][0] = 9;
        patternTable[218][1] = 7;
        patternTable[218][2] = 180;
        patternTable[218][3] = 12;

        // Row 219's key "9,10" is also the key of row 78. Because the loop puts rows in index
        // order, this row's value "180,12" replaces row 78's "180,5" in the map.
        patternTable[219][0] = 9;
        patternTable[219][1] = 10;
        patternTable[219][2] = 180;
        patternTable[219][3] = 12;

        patternTable[220][0] = 9;
        patternTable[220][1] = 11;
        patternTable[220][2] = 180;
        patternTable[220][3] = 12;

        patternTable[221][0] = 9;
        patternTable[221][1] = 14;
        patternTable[221][2] = 180;
        patternTable[221][3] = 12;

        patternTable[222][0] = 12;
        patternTable[222][1] = 1;
        patternTable[222][2] = 90;
        patternTable[222][3] = 12;

        patternTable[223][0] = 12;
        patternTable[223][1] = 3;
        patternTable[223][2] = 90;
        patternTable[223][3] = 12;

        patternTable[224][0] = 12;
        patternTable[224][1] = 5;
        patternTable[224][2] = 90;
        patternTable[224][3] = 12;

        patternTable[225][0] = 12;
        patternTable[225][1] = 7;
        patternTable[225][2] = 90;
        patternTable[225][3] = 12;

        patternTable[226][0] = 12;
        patternTable[226][1] = 9;
        patternTable[226][2] = 90;
        patternTable[226][3] = 12;

        patternTable[227][0] = 12;
        patternTable[227][1] = 11;
        patternTable[227][2] = 90;
        patternTable[227][3] = 12;

        patternTable[228][0] = 12;
        patternTable[228][1] = 13;
        patternTable[228][2] = 90;
        patternTable[228][3] = 12;

        patternTable[229][0] = 3;
        patternTable[229][1] = 4;
        patternTable[229][2] = 270;
        patternTable[229][3] = 12;

        patternTable[230][0] = 3;
        patternTable[230][1] = 5;
        patternTable[230][2] = 270;
        patternTable[230][3] = 12;

        patternTable[231][0] = 3;
        patternTable[231][1] = 6;
        patternTable[231][2] = 270;
        patternTable[231][3] = 12;

        patternTable[232][0] = 3;
        patternTable[232][1] = 7;
        patternTable[232][2] = 270;
        patternTable[232][3] = 12;

        patternTable[233][0] = 3;
        patternTable[233][1] = 12;
        patternTable[233][2] = 270;
        patternTable[233][3] = 12;

        patternTable[234][0] = 3;
        patternTable[234][1] = 13;
        patternTable[234][2] = 270;
        patternTable[234][3] = 12;

        patternTable[235][0] = 3;
        patternTable[235][1] = 14;
        patternTable[235][2] = 270;
        patternTable[235][3] = 12;

        // Row 236 supplies the last of the "0,k" keys: "0,15" -> "0,13".
        patternTable[236][1] = 15;
        patternTable[236][3] = 13;

        // Rows 237 to 252 map "15,0" through "15,15" to "0,14", one row per second cell.
        patternTable[237][0] = 15;
        patternTable[237][3] = 14;

        patternTable[238][0] = 15;
        patternTable[238][1] = 1;
        patternTable[238][3] = 14;

        patternTable[239][0] = 15;
        patternTable[239][1] = 2;
        patternTable[239][3] = 14;

        patternTable[240][0] = 15;
        patternTable[240][1] = 3;
        patternTable[240][3] = 14;

        patternTable[241][0] = 15;
        patternTable[241][1] = 4;
        patternTable[241][3] = 14;

        patternTable[242][0] = 15;
        patternTable[242][1] = 5;
        patternTable[242][3] = 14;

        patternTable[243][0] = 15;
        patternTable[243][1] = 6;
        patternTable[243][3] = 14;

        patternTable[244][0] = 15;
        patternTable[244][1] = 7;
        patternTable[244][3] = 14;

        patternTable[245][0] = 15;
        patternTable[245][1] = 8;
        patternTable[245][3] = 14;

        patternTable[246][0] = 15;
        patternTable[246][1] = 9;
        patternTable[246][3] = 14;

        patternTable[247][0] = 15;
        patternTable[247][1] = 10;
        patternTable[247][3] = 14;

        patternTable[248][0] = 15;
        patternTable[248][1] = 11;
        patternTable[248][3] = 14;

        patternTable[249][0] = 15;
        patternTable[249][1] = 12;
        patternTable[249][3] = 14;

        patternTable[250][0] = 15;
        patternTable[250][1] = 13;
        patternTable[250][3] = 14;

        patternTable[251][0] = 15;
        patternTable[251][1] = 14;
        patternTable[251][3] = 14;

        patternTable[252][0] = 15;
        patternTable[252][1] = 15;
        patternTable[252][3] = 14;

        // Uses default capacity and grows as keys are added. Its iteration order follows hashing,
        // not row order, so callers should look entries up by key rather than rely on position.
        HashMap<String, String> result = new HashMap<String, String>();

        // Walks all 254 rows in index order, whatever order the assignments above were written in.
        // Every row is filled, so no all-zero row reaches the map. The 254 puts yield 253 keys
        // because rows 78 and 219 share "9,10".
        for (int i = 0; i < patternTable.length; i++) {
            // Putting keyCol++ inside the argument list works because Java evaluates arguments
            // left to right. The first argument reads cell 0 and the second reads cell 1, so row 0
            // gives "1,0".
            int keyCol = 0;
            String key = toPairString(patternTable[i][keyCol++],
                    patternTable[i][keyCol++]);

            // Starts at 2 so the same post-increment pattern reads cells 2 and 3. For row 20, with
            // cells 10, 1, 0, 2, this builds the value "0,2" for the key "10,1".
            int valueCol = 2;
            String value = toPairString(patternTable[i][valueCol++],
                    patternTable[i][valueCol++]);

            // put replaces any earlier value for the same key. So when two rows share a key the
            // higher index wins, and the map has one entry fewer than the array has rows.
            result.put(key, value);
        }

        return result;
    }

    /**
     * <pre>
     * Splits a comma-separated string into shorts, e.g. "0,1" to [0, 1].
     * Returns null if the string contains no comma.
     * </pre>
     */
    public static short[] parseShortArray(String str) {
        // A local "," rather than SEPARATOR. String.split treats it as a regular expression, but a
        // single comma has no special meaning there, so it matches literally.
        String splitter = ",";
        // Stays null unless a comma is found. So "5" returns null rather than a one-element array,
        // and an empty string also returns null; callers must check for null.
        short[] series = null;
        // Calling indexOf on a null str throws NullPointerException, so null input is not turned
        // into a null result.
        if (str.indexOf(splitter) != -1) {
            // split drops trailing empty pieces but keeps leading and inner ones. "1,2," gives
            // ["1","2"], ",3" gives ["","3"] which parses to [0, 3], and "," alone gives an empty
            // array, so the method returns a zero-length array.
            String[] arrays = str.split(splitter);
            series = new short[arrays.length];
            for (int i = 0; i < series.length; i++) {
                // Each piece is parsed on its own, so one bad piece does not stop the rest:
                // "4,x,6" gives [4, 0, 6].
                series[i] = parseShortOrZero(arrays[i]);
            }
        }
        return series;
    }

    /**
     * Returns 0 for anything Short.parseShort rejects. A caller therefore cannot tell a real "0"
     * from an unparsable piece.
     */
    private static short parseShortOrZero(String str) {
        short value = 0;
        try {
            // parseShort accepts only an optional sign and decimal digits within -32768 to 32767.
            // Surrounding spaces such as " 7", decimals such as "1.5", and out-of-range values
            // such as "40000" all throw NumberFormatException, which the catch below absorbs.
            value = Short.parseShort(str);
        } catch (Exception ex) {
            // unparsable values stay 0
        }
        return value;
    }

    /**
     * Formats two ints as "row,col" with no spaces, e.g. (10, 3) -> "10,3" and (-1, 0) -> "-1,0".
     * buildPairMap passes both its key cells and its value cells through it. parseShortArray
     * reverses it for values within short range; larger ints such as 40000 come back as 0.
     */
    public static String toPairString(int row, int col) {
        // StringBuilder.append(int) writes the same decimal text as String.valueOf, so both
        // numbers come out in the same format.
        return new StringBuilder(String.valueOf(row)).append(SEPARATOR)
                .append(col).toString();
    }
}
