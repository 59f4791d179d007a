/*
 * Passes the integer 51 and the stored long as decimal text to i.access$6400.
 */
package com.igexin.push.core.c;

class n extends com.igexin.push.b.d {

   final long a;
   final i b;

   n(i owner, long value) {
      this.b = owner;
      this.a = value;
   }

   public void a() {
      i.access$6400(i.a(), d, 51, String.valueOf(this.a));
   }
}
