/*
 * Holds a list of push notifications together with the integer next, both returned unchanged by
 * getters. Each Notification can travel through a Parcel. Its writeToParcel and Parcel constructor
 * move its eight fields in the same order, with isRedirect stored as a single byte. Only title,
 * body, object type and push date have getters.
 */
package com.brivetec.ec.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PushListRP {

    private int next;

	private List<Notification> notificationList;

    public List<Notification> getNotificationList( ) {

        return this.notificationList;

    }

    public int getNext() {

        return this.next;

    }

	public static class Notification implements Parcelable {

	    private String pushID;

		private String title;

		private String body;

		private int objectType;

		private String objectID;

		private boolean isRedirect;

		/**
		 * The push date stays a string and is not parsed here.
		 */
		private String pushDate;

        private int redirectType;


        /**
         * Field order here must mirror writeToParcel exactly. Reading one field out of step would
         * shift every value after it.
         */
        protected Notification( Parcel in ) {

            pushID          = in.readString();

            title           = in.readString();

            body            = in.readString();

            objectType      = in.readInt();

            objectID        = in.readString();

            // Any nonzero byte reads as true. writeToParcel writes 1 for true and 0 for false, so
            // a redirecting notification goes out as 1 and comes back true.
            isRedirect      = in.readByte() != 0;

            pushDate        = in.readString();

            redirectType    = in.readInt();

        }

        public static final Creator<Notification> CREATOR = new Creator<Notification>() {

            @Override
            public Notification createFromParcel( Parcel in ) {
                return new Notification( in );
            }

            @Override
            public Notification[] newArray( int size ) {
                return new Notification[ size ];
            }

        };

        @Override
        public int describeContents() {

            return 0;

        }

        @Override
        public void writeToParcel( Parcel dest, int flags ) {

            dest.writeString( pushID );

            dest.writeString( title );

            dest.writeString( body );

            dest.writeInt( objectType );

            dest.writeString( objectID );

            dest.writeByte( (byte) ( isRedirect ? 1 : 0 ) );

            dest.writeString( pushDate );

            dest.writeInt( redirectType );

        }

        public String getTitle() {

            return title;

        }

        public String getBody() {

            return body;

        }

        public int getObjectType() {

            return objectType;

        }

        public String getPushDate() {

            return pushDate;

        }
	
	}

}
