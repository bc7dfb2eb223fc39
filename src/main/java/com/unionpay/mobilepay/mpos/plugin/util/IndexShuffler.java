package com.unionpay.mobilepay.mpos.plugin.util;

import java.util.Random;

public class IndexShuffler {
   public int[] shuffleIndexes() {
      Random random = new Random();
      byte size = 10;
      int[] indexes = new int[size];

      int i;
      for(i = 0; i < indexes.length; ++i) {
         indexes[i] = i;
      }

      // i is 10 after the fill loop, so this starts at index 9. Each slot swaps with a random
      // index, so the result is always a permutation of 0..9.
      for(i += -1; i >= 0; --i) {
         int swapIndex = random.nextInt(indexes.length);
         int temp = indexes[i];
         indexes[i] = indexes[swapIndex];
         indexes[swapIndex] = temp;
      }

      return indexes;
   }
}
