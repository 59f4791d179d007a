package com.igexin.push.core.c;

import com.igexin.push.core.f_2;

class aj extends com.igexin.push.b.d {

   final i a;

   aj(i owner) {
      this.a = owner;
   }

   /**
    * Passes f_2.y under 2 to i.access$6400, then checks the string from f.c().
    */
   public void a() {
      i.access$6400(i.a(), d, 2, f_2.y);
      String value = com.igexin.push.util.f.c();
      // A null string, or one of five characters or fewer, triggers f.e(); "abcde" triggers it and
      // "abcdef" does not.
      if(value == null || value.length() <= 5) {
         com.igexin.push.util.f.e();
      }
   }
}
