/*
 * Passes the integer 21 and the stored long as decimal text to i.access$6400.
 */
package com.igexin.push.core.c;

class m extends com.igexin.push.b.d {

   final long a;
   final i b;

   m(i owner, long value) {
      this.b = owner;
      this.a = value;
   }

   public void a() {
      i.access$6400(i.a(), d, 21, String.valueOf(this.a));
   }
}
