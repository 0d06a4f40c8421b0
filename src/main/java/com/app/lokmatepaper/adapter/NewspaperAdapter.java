/*
 * Shows a list of fixed logo images for one of two languages and reports the matching URL when a
 * logo is tapped. The language string given at construction is compared case-insensitively with
 * the english string resource; a match selects the English image and URL arrays, and any other
 * value selects the second pair. getItemCount, onBindViewHolder and the click handler each repeat
 * this comparison, so all three use the same arrays. Images and URLs are parallel arrays: position
 * i shows image i and sends URL i.
 */
package com.app.lokmatepaper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.lokmatepaper.R;
import com.app.lokmatepaper.utils.RecylerViewItemClick;

public class NewspaperAdapter extends RecyclerView.Adapter<NewspaperAdapter.NewspaperViewHolder> {


    /**
     * English logos, 26 entries; index i must line up with index i of mEnglishNewspaperUrl, which
     * holds the same number of entries.
     */
    private int[] mEnglishNewspaperImages = new int[]{R.drawable.toi, R.drawable.hindu, R.drawable.hindustantimes, R.drawable.indiaexpress, R.drawable.pioneer, R.drawable.dh, R.drawable.dna, R.drawable.dc, R.drawable.asianage, R.drawable.et, R.drawable.businessstandard, R.drawable.financialexpress, R.drawable.newindianexpress,R.drawable.mint,R.drawable.ndtv,
            R.drawable.tribuneenglish,R.drawable.kashmir,R.drawable.greaterkashmir,R.drawable.ahmedabad,R.drawable.bangaloremirror,R.drawable.mumbaimirror,R.drawable.indiatoday,R.drawable.jagran,R.drawable.midday,R.drawable.oneindia,R.drawable.webdunia};
    /**
     * Click targets for the English logos, in the same order as mEnglishNewspaperImages.
     */
    private String[] mEnglishNewspaperUrl = new String[]{"http://googleweblight.com/?lite_url=http://timesofindia.indiatimes.com", "http://googleweblight.com/?lite_url=http://www.thehindu.com", "http://googleweblight.com/?lite_url=http://www.hindustantimes.com", "http://googleweblight.com/?lite_url=http://indianexpress.com", "http://googleweblight.com/?lite_url=http://www.dailypioneer.com",
            "http://googleweblight.com/?lite_url=http://www.deccanherald.com", "http://googleweblight.com/?lite_url=http://www.dnaindia.com", "http://googleweblight.com/?lite_url=http://www.deccanchronicle.com", "http://googleweblight.com/?lite_url=http://www.asianage.com", "http://googleweblight.com/?lite_url=http://economictimes.indiatimes.com",
            "http://googleweblight.com/?lite_url=http://www.business-standard.com", "http://googleweblight.com/?lite_url=http://www.financialexpress.com", "http://googleweblight.com/?lite_url=http://www.newindianexpress.com","http://googleweblight.com/?lite_url=http://www.livemint.com","http://googleweblight.com/?lite_url=http://www.ndtv.com/latest","http://googleweblight.com/?lite_url=http://www.tribuneindia.com","http://googleweblight.com/?lite_url=http://www.kashmirtimes.com","http://googleweblight.com/?lite_url=http://www.greaterkashmir.com",
            "http://googleweblight.com/?lite_url=http://ahmedabadmirror.indiatimes.com","http://googleweblight.com/?lite_url=http://bangaloremirror.indiatimes.com","http://googleweblight.com/?lite_url=http://mumbaimirror.indiatimes.com","http://googleweblight.com/?lite_url=http://indiatoday.intoday.in","http://googleweblight.com/?lite_url=http://english.jagran.com/","http://googleweblight.com/?lite_url=http://www.mid-day.com","http://googleweblight.com/?lite_url=http://www.oneindia.com","http://googleweblight.com/?lite_url=http://english.webdunia.com"};


    /**
     * URLs for the non-English choice, 11 entries matched by index to mHindiNewspaperImages; some
     * open a page directly, without the prefix the others share.
     */
    private String[] mHindiNewsPaperUrl = new String[]{"http://googleweblight.com/?lite_url=http://www.lokmat.com","http://epaperlokmat.in/main-editions/","http://epaperlokmat.in/lokmatsamachar/","http://epaperlokmat.in/lokmattimes/","http://googleweblight.com/?lite_url=http://www.lokmat.com/latestnews/"
                                             ,"http://googleweblight.com/?lite_url=http://www.lokmat.com/maharashtra/"
                                             ,"http://googleweblight.com/?lite_url=http://cnxmasti.lokmat.com"
                                             ,"http://googleweblight.com/?lite_url=http://www.lokmat.com/editorial/"
                                             ,"http://googleweblight.com/?lite_url=http://www.lokmat.com/city/"
                                             ,"http://googleweblight.com/?lite_url=http://www.lokmat.com/sports/"
                                             ,"http://googleweblight.com/?lite_url=http://www.lokmat.com/tech"};

    /**
     * 11 logos paired by index with mHindiNewsPaperUrl; adding a logo without a URL at the same
     * index would make a tap on it throw ArrayIndexOutOfBoundsException.
     */
    private int[] mHindiNewspaperImages = new int[]{R.drawable.lokmat, R.drawable.lokmatepaper, R.drawable.lokmatsamachar,R.drawable.lokmattimes,
            R.drawable.lokmatlatest, R.drawable.maharashtra, R.drawable.entertainment, R.drawable.editorial, R.drawable.lokmatcity,
        R.drawable.sports, R.drawable.tech };

    private RecylerViewItemClick mListener;
    private Context mContext;
    /**
     * Must not be null, because every comparison calls equalsIgnoreCase on it.
     */
    private String mLanguage;

    public NewspaperAdapter(Context context, String language, RecylerViewItemClick listener) {
        mContext = context;
        mListener = listener;
        mLanguage = language;

    }


    @Override
    public NewspaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listrow_newspaper, parent, false);

        return new NewspaperViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(NewspaperViewHolder holder, final int position) {

        // Example: with a language equal to the english string, position 3 shows the fourth
        // English logo; with any other value it shows the fourth logo of the second array.
        if (mLanguage.equalsIgnoreCase(mContext.getString(R.string.english))) {
            holder.image.setImageResource(mEnglishNewspaperImages[position]);
        } else {
            holder.image.setImageResource(mHindiNewspaperImages[position]);
        }
        // The listener is set on the image, not the whole row, so only taps on the logo report a
        // URL.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Language is checked again at click time; mLanguage is only set in the
                // constructor, so this picks the same array as the bind above.
                if (mLanguage.equalsIgnoreCase(mContext.getString(R.string.english))) {
                    mListener.onItemClick(v, mEnglishNewspaperUrl[position]);
                } else {
                    mListener.onItemClick(v, mHindiNewsPaperUrl[position]);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The image array's length sets the count, so each URL array must be at least as long as
        // its image array.
        return mLanguage.equalsIgnoreCase(mContext.getString(R.string.english)) ? mEnglishNewspaperImages.length : mHindiNewspaperImages.length;
    }

    public class NewspaperViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public NewspaperViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.grid_image);
        }
    }
}
