/*
 * Creates one shared set of JSON type adapters and factories for JDK types in a single static
 * initializer. Byte, short, int, boolean and char each use a PrimitiveTypeFactory that ties the
 * primitive and boxed class to one adapter. Most other types use a SingleTypeFactory on one class.
 * Class, BitSet, the three atomic types and Currency first wrap their adapter in AdapterFactory
 * with argument 2. BOOLEAN_AS_TEXT, LONG, BIG_DECIMAL, BIG_INTEGER and LAZY_NUMBER are exposed as
 * bare SwitchTypeAdapter instances with no factory. TIMESTAMP uses a WrappedTypeFactory and
 * jsonAdapterFactory a ConstantFactory.
 */
package app.typeadapters;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

import app.json.AdapterFactory;
import com.google.gson.JsonElement;

public abstract class TypeAdapters {

   /**
    * Every field below is static final and assigned exactly once in the static block, so all
    * callers share the same instances.
    */
   public static final SingleTypeFactory CLASS;
   public static final SingleTypeFactory BIT_SET;
   public static final SwitchTypeAdapter BOOLEAN_AS_TEXT;
   public static final PrimitiveTypeFactory BOOLEAN;
   public static final PrimitiveTypeFactory BYTE;
   public static final PrimitiveTypeFactory SHORT;
   public static final PrimitiveTypeFactory INT;
   public static final SingleTypeFactory ATOMIC_INTEGER;
   public static final SingleTypeFactory ATOMIC_BOOLEAN;
   public static final SingleTypeFactory ATOMIC_INTEGER_ARRAY;
   public static final SwitchTypeAdapter LONG;
   public static final PrimitiveTypeFactory CHAR;
   public static final SwitchTypeAdapter BIG_DECIMAL;
   public static final SwitchTypeAdapter BIG_INTEGER;
   public static final SwitchTypeAdapter LAZY_NUMBER;
   public static final SingleTypeFactory STRING;
   public static final SingleTypeFactory STRING_BUILDER;
   public static final SingleTypeFactory STRING_BUFFER;
   public static final SingleTypeFactory URL;
   public static final SingleTypeFactory URI;
   public static final SingleTypeFactory INET_ADDRESS;
   public static final SingleTypeFactory UUID;
   public static final SingleTypeFactory CURRENCY;
   public static final WrappedTypeFactory TIMESTAMP;
   public static final SingleTypeFactory LOCALE;
   public static final SingleTypeFactory JSON_NODE;
   public static final ConstantFactory jsonAdapterFactory;

   static {
      // Each SwitchTypeAdapter in this block is built with an integer that no other one here uses.
      SwitchTypeAdapter classAdapter = new SwitchTypeAdapter(11);
      AdapterFactory classFactory = new AdapterFactory(classAdapter, 2);
      CLASS = new SingleTypeFactory(Class.class, classFactory, 0);
      SwitchTypeAdapter bitSetAdapter = new SwitchTypeAdapter(21);
      AdapterFactory bitSetFactory = new AdapterFactory(bitSetAdapter, 2);
      BIT_SET = new SingleTypeFactory(BitSet.class, bitSetFactory, 0);
      // This adapter serves BOOLEAN's factory; BOOLEAN_AS_TEXT is a separate adapter with a
      // different integer and is not put in a factory here.
      SwitchTypeAdapter booleanAdapter = new SwitchTypeAdapter(22);
      BOOLEAN_AS_TEXT = new SwitchTypeAdapter(23);
      BOOLEAN = new PrimitiveTypeFactory(Boolean.TYPE, Boolean.class, booleanAdapter);
      SwitchTypeAdapter byteAdapter = new SwitchTypeAdapter(24);
      BYTE = new PrimitiveTypeFactory(Byte.TYPE, Byte.class, byteAdapter);
      SwitchTypeAdapter shortAdapter = new SwitchTypeAdapter(25);
      SHORT = new PrimitiveTypeFactory(Short.TYPE, Short.class, shortAdapter);
      SwitchTypeAdapter intAdapter = new SwitchTypeAdapter(26);
      INT = new PrimitiveTypeFactory(Integer.TYPE, Integer.class, intAdapter);
      SwitchTypeAdapter atomicIntegerAdapter = new SwitchTypeAdapter(27);
      AdapterFactory atomicIntegerFactory = new AdapterFactory(atomicIntegerAdapter, 2);
      ATOMIC_INTEGER = new SingleTypeFactory(AtomicInteger.class, atomicIntegerFactory, 0);
      SwitchTypeAdapter atomicBooleanAdapter = new SwitchTypeAdapter(28);
      AdapterFactory atomicBooleanFactory = new AdapterFactory(atomicBooleanAdapter, 2);
      ATOMIC_BOOLEAN = new SingleTypeFactory(AtomicBoolean.class, atomicBooleanFactory, 0);
      SwitchTypeAdapter atomicIntegerArrayAdapter = new SwitchTypeAdapter(1);
      AdapterFactory atomicIntegerArrayFactory = new AdapterFactory(atomicIntegerArrayAdapter, 2);
      ATOMIC_INTEGER_ARRAY = new SingleTypeFactory(AtomicIntegerArray.class, atomicIntegerArrayFactory, 0);
      // LONG stays a bare adapter, unlike byte, short and int, which get a PrimitiveTypeFactory
      // over both the primitive and boxed class.
      LONG = new SwitchTypeAdapter(2);
      SwitchTypeAdapter charAdapter = new SwitchTypeAdapter(5);
      CHAR = new PrimitiveTypeFactory(Character.TYPE, Character.class, charAdapter);
      // The string adapter is created here but used for STRING only after the number adapters;
      // since it is a local, the order has no effect.
      SwitchTypeAdapter stringAdapter = new SwitchTypeAdapter(6);
      BIG_DECIMAL = new SwitchTypeAdapter(7);
      BIG_INTEGER = new SwitchTypeAdapter(8);
      LAZY_NUMBER = new SwitchTypeAdapter(9);
      STRING = new SingleTypeFactory(String.class, stringAdapter, 0);
      SwitchTypeAdapter stringBuilderAdapter = new SwitchTypeAdapter(10);
      STRING_BUILDER = new SingleTypeFactory(StringBuilder.class, stringBuilderAdapter, 0);
      SwitchTypeAdapter stringBufferAdapter = new SwitchTypeAdapter(12);
      STRING_BUFFER = new SingleTypeFactory(StringBuffer.class, stringBufferAdapter, 0);
      SwitchTypeAdapter urlAdapter = new SwitchTypeAdapter(13);
      URL = new SingleTypeFactory(URL.class, urlAdapter, 0);
      SwitchTypeAdapter uriAdapter = new SwitchTypeAdapter(14);
      URI = new SingleTypeFactory(URI.class, uriAdapter, 0);
      SwitchTypeAdapter inetAddressAdapter = new SwitchTypeAdapter(15);
      // The last SingleTypeFactory argument is 1 only here and for JSON_NODE; every other
      // SingleTypeFactory field passes 0.
      INET_ADDRESS = new SingleTypeFactory(InetAddress.class, inetAddressAdapter, 1);
      SwitchTypeAdapter uuidAdapter = new SwitchTypeAdapter(16);
      UUID = new SingleTypeFactory(UUID.class, uuidAdapter, 0);
      SwitchTypeAdapter currencyAdapter = new SwitchTypeAdapter(17);
      AdapterFactory currencyFactory = new AdapterFactory(currencyAdapter, 2);
      CURRENCY = new SingleTypeFactory(Currency.class, currencyFactory, 0);
      SwitchTypeAdapter timestampAdapter = new SwitchTypeAdapter(18);
      // TIMESTAMP's factory is given the adapter and 1 but no target class, unlike the
      // SingleTypeFactory fields.
      TIMESTAMP = new WrappedTypeFactory(timestampAdapter, 1);
      SwitchTypeAdapter localeAdapter = new SwitchTypeAdapter(19);
      LOCALE = new SingleTypeFactory(Locale.class, localeAdapter, 0);
      SwitchTypeAdapter jsonNodeAdapter = new SwitchTypeAdapter(20);
      JSON_NODE = new SingleTypeFactory(JsonElement.class, jsonNodeAdapter, 1);
      // The JSON adapter factory is built from the constant 3 alone, with no adapter or class.
      jsonAdapterFactory = new ConstantFactory(3);
   }
}
