/*
 * Server-side Binder stub for a remote callback interface identified by a fixed descriptor string.
 * asInterface turns a binder into a RemoteCallback. onTransact unpacks incoming calls by
 * transaction code into the abstract onRequest, onResult and queryState methods that subclasses
 * supply, and writes a no-exception header to each reply it handles.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceCallbackStub extends Binder
  implements RemoteCallback
{
  public RemoteServiceCallbackStub()
  {
    // Attaching this object under the descriptor lets queryLocalInterface in the same process
    // return it directly.
    attachInterface(this, "com.alipay.android.app.IRemoteServiceCallback");
  }

  public static RemoteCallback asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    // A binder from this process yields the stub itself; a remote one is wrapped in a
    // RemoteCallbackProxy.
    IInterface localInterface = binder.queryLocalInterface("com.alipay.android.app.IRemoteServiceCallback");
    if ((localInterface != null) && ((localInterface instanceof RemoteCallback)))
    {
      return (RemoteCallback)localInterface;
    }
    return new RemoteCallbackProxy(binder);
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    default:
      return super.onTransact(code, data, reply, flags);
    // interface descriptor query
    case 1598968902:
      reply.writeString("com.alipay.android.app.IRemoteServiceCallback");
      return true;
    case 1:
      // enforceInterface throws a SecurityException when the caller's descriptor differs. Reads
      // must follow the sender's write order: two strings, an int, then the bundle.
      data.enforceInterface("com.alipay.android.app.IRemoteServiceCallback");
      String firstString = data.readString();
      String secondString = data.readString();
      int number = data.readInt();
      Bundle extras;
      // A nonzero int marks a bundle that follows; zero means null.
      if (data.readInt() != 0)
        extras = (Bundle)Bundle.CREATOR.createFromParcel(data);
      else
        extras = null;
      onRequest(firstString, secondString, number, extras);
      reply.writeNoException();
      return true;
    case 2:
      data.enforceInterface("com.alipay.android.app.IRemoteServiceCallback");
      boolean flag = false;
      // The boolean travels as an int, nonzero meaning true, and is read before the string.
      if (data.readInt() != 0)
        flag = true;
      onResult(flag, data.readString());
      reply.writeNoException();
      return true;
    // Code 3 has no body, so it continues to the shared code after the switch; every other
    // unmatched code has already returned from default.
    case 3:
    }
    data.enforceInterface("com.alipay.android.app.IRemoteServiceCallback");
    // The state is written after the no-exception header, as 1 for true and 0 for false.
    boolean state = queryState();
    reply.writeNoException();
    reply.writeInt(state ? 1 : 0);
    return true;
  }
}
