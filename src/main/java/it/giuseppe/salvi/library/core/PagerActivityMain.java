/*
 * Wraps a zoomable photo pager for the B4A runtime. Callers fill a list of image URIs from assets,
 * a device folder, the web, the media store or a list of their own, and the inner adapter turns
 * each URI into a page that the image loader fills in the background. Initialize must run first:
 * it binds the adapter to the URI list, builds the display options and configures the loader
 * singleton once per process. Most settings are static fields, so every instance shares them and
 * they reach only pages built after a change; the cache, fade and placeholder setters also rebuild
 * the display options. Page, click and long-click events reach the host through B4A subs named
 * from the lowercased event name, and only when such a sub exists.
 */
package it.giuseppe.salvi.library.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import it.giuseppe.salvi.library.core.photopager.extendedviewpager.PagerExtendedView;
import it.giuseppe.salvi.library.core.photopager.extendedviewpager.PagerOutlineContainer;
import it.giuseppe.salvi.library.core.photopager.utility.bitmap.PagerBitmaCompressionWrapper;
import it.giuseppe.salvi.library.core.photopager.utillity.enumeration.PagerScaleTypeWrapper;
import it.giuseppe.salvi.library.core.photopager.utillity.enumeration.PagerTransitionEffect;
import it.giuseppe.salvi.library.core.photopager.utillity.enumeration.PagerTransitionEffects;
import it.giuseppe.salvi.library.core.photoview.DefaultOnDoubleTapListener;
import it.giuseppe.salvi.library.core.photoview.PhotoView;
import it.giuseppe.salvi.library.core.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import it.giuseppe.salvi.library.pager.core.uil.cache.disc.impl.BaseDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import it.giuseppe.salvi.library.pager.core.uil.exception.B4AExceptionWrapper;
import it.giuseppe.salvi.library.pager.core.uil.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Exposed to B4A as a view wrapper around a PagerExtendedView, which innerInitialize creates
 * unless an existing object is kept.
 */
@BA.ActivityObject
@BA.Author("Mario Rossi")
@BA.ShortName("PhotoPager")
@BA.Version(1.60f)
public class PagerActivityMain extends ViewWrapper<PagerExtendedView> {
	
	/**
	 * One loader singleton serves every instance; initLoader configures it only when it is not yet
	 * initialised.
	 */
	protected static ImageLoader imagePagerLoader = ImageLoader.getInstance();
	/**
	 * Read when a page is built, to decide whether the spinner is added, and again in the load
	 * callbacks, to show or hide it.
	 */
	private static boolean Is_Progress_Bar_Visible = false;
	private static boolean Is_BackGround_Color_Randomly = false;
	/**
	 * Asset names of the placeholder images that initOptions decodes; the setters replace them
	 * only with non-empty names.
	 */
	private static String ic_error = "ic_error.png";
	private static String empty_photo = "empty_photo.png";
	
	/**
	 * Static, so the scale type is shared by all instances and applied only when a page is built.
	 */
	static ImageView.ScaleType mScaleType = PagerScaleTypeWrapper.Fit_Center;
	
	/**
	 * Fade duration in milliseconds passed to FadeInBitmapDisplayer when the options are rebuilt.
	 */
	static int FADE_IN_TIME = 0;	
	static boolean Cache_On_Disk = false;
	static boolean Cache_In_Memory = false;
	
	/**
	 * Used only for the first loader init; later instances reuse the loader as it was configured
	 * then.
	 */
	private static ImageLoaderConfiguration imagePagerConfig;
	/**
	 * Rebuilt by initOptions and passed to each displayImage call, so a rebuild affects only loads
	 * started afterwards.
	 */
	private static DisplayImageOptions imagePagerOptions;
	private static boolean _mIsShowMessageError = false;
	/**
	 * Taken from the application context at class load, so the static asset listing can use it
	 * without an instance.
	 */
	protected static AssetManager _mAssetManager = BA.applicationContext.getAssets();
	
	private ImagePagerAdapter pagerAdapter;
	/**
	 * The URI list behind the current adapter, which holds this same list object; the Add methods
	 * and the Show methods that clear and refill it change what the pager counts.
	 */
	private ArrayList<String> _pagerContainer = new ArrayList<String>();
	/**
	 * Kept within 0..100 by setCompressQuality.
	 */
	private int _compressQuality = 100;
	private boolean mAdjustViewBounds = false;
	/**
	 * The BA captured in innerInitialize; used to test for subs, raise click events and show
	 * toasts.
	 */
	private BA ICOS_BA;
	protected String _eventName;
	
	public static void LIBRARY_DOC(){}
	public String getVersion(){
		return "PhotoPager v1.60\n By Mario Rossi";
	}
	
	@Override
	public void Initialize(final BA ba, String EventName){
	      super.Initialize(ba,EventName);
		  	     
	      // The adapter keeps _pagerContainer itself, so later AddImage calls append to the list
	      // the pager is showing.
	      pagerAdapter = new ImagePagerAdapter(_pagerContainer,BA.applicationContext);
	      getObject().setAdapter(pagerAdapter);
	      setupEffect(PagerTransitionEffect.Standard);
		  // Builds the display options from the current static flags and placeholders; initLoader
		  // then configures the singleton only if no earlier instance did.
		  initOptions();
		  initLoader(ba.context);
		  
		  // Lifts StrictMode checks for the calling thread, so disk or network work on that thread
		  // is not flagged for the rest of its life.
		  StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 
		  StrictMode.setThreadPolicy(policy); 
	}

	@BA.Hide
	@Override
	public void innerInitialize(final BA ba, final String EventName, boolean keepOldObject) {
	    // With keepOldObject the existing pager view is reused; otherwise a new PagerExtendedView
	    // becomes the wrapped object before the base class is initialised.
	    if (!keepOldObject)  {
		      PagerExtendedView pager = new PagerExtendedView(ba.context);
		      setObject(pager);
	    }		
	    
	    super.innerInitialize(ba,EventName,true);
	    ICOS_BA=ba;
	    // Lowercased once with the B4A culture, so each event name is this prefix plus a lowercase
	    // suffix, e.g. "Pager1" gives "pager1_pageselected".
	    _eventName = EventName.toLowerCase(BA.cul);
	
	    // Each callback checks for its sub on every call and forwards only when one exists; with
	    // no sub the pager event is dropped.
	    getObject().setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
	        public void onPageScrollStateChanged(int state) {
	        	if (!ba.subExists(_eventName + "_pagescrollstatechanged")) { return;}
	        	ba.raiseEvent(getObject(), _eventName + "_pagescrollstatechanged", state);
	        }
	        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {	        	
	        	if (!ba.subExists(_eventName + "_pagescrolled")) { return;}
	        	ba.raiseEvent(getObject(), _eventName + "_pagescrolled", position,positionOffset,positionOffsetPixels);
	        }
	        public void onPageSelected(int Position) {
	        	if (!ba.subExists(_eventName + "_pageselected")) { return;}
	        	ba.raiseEvent(getObject(), _eventName + "_pageselected", Position);
	        }
	    });
	}
	
	//<-----------------The inner ImagePagerAdapter class ---------------------------------------------->
	@BA.Hide
	public class ImagePagerAdapter extends PagerAdapter {
		
		/**
		 * Overwritten by every instantiateItem call; the load listener and click handlers use
		 * their own captured references, not these fields.
		 */
		PhotoView photo;
		FrameLayout fl;
        /**
         * Replaced in the constructor by the list passed in, so adapter and wrapper share one
         * list.
         */
        ArrayList<String> items = new ArrayList<String>();
		Context _mContext;

        public ImagePagerAdapter(ArrayList<String> items,Context context) {
            this.items = items;
            _mContext = context;
        }
        
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
        	//Every page is a FrameLayout holding the photo and, optionally, a progress bar
        	photo = new PhotoView(container.getContext()); 
        	
        	// Adjust-view-bounds and scale type are read from the current settings only here, when
        	// the page is created.
        	photo.setAdjustViewBounds(mAdjustViewBounds);
        	//<-----------The Given Scale type-------------------------------------->
        	photo.setScaleType(mScaleType);  
        	// Created for every page but added to the layout only when the progress flag is set;
        	// the load listener captures it either way.
        	final ProgressBar spinner = new ProgressBar(container.getContext());
        	spinner.setVisibility(View.GONE);
        	
        	fl = new FrameLayout(container.getContext());
        	fl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));   
        	
        	//<-----------Putting the photo in center position inside the FrameLayout-------------------------------------->
        	FrameLayout.LayoutParams ip = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);        	    
        	ip.gravity = Gravity.CENTER;
        	photo.setLayoutParams(ip);        	
        	fl.addView(photo);
        	//<-----------Putting the Progressbar in center position inside the FrameLayout-------------------------------------->
        	if(Is_Progress_Bar_Visible){
        		FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);        	    
            	pp.gravity = Gravity.CENTER;
                spinner.setLayoutParams(pp);
                fl.addView(spinner);
        	}
        	//<-----------Creating and Putting the Random BackGround color inside the FrameLayout-------------------------------------->
        	if(Is_BackGround_Color_Randomly){
            	// Each channel is floor(random * 128 + 64), so it lies in 64..191; a random value
            	// of 0.5 gives 128, which keeps the colour away from black and white.
            	int red = (int) Math.floor(Math.random() * 128 + 64 );
            	int blue = (int) Math.floor(Math.random() * 128 + 64 );
            	int green = (int) Math.floor(Math.random() * 128 + 64 );
            	int bg = Color.rgb(red, green, blue);
            	fl.setBackgroundColor(bg);            	
        	}
        	// Both handlers are attached only if their subs exist at the time this page is built.
        	setClick(photo);
        	setLongClick(photo);
        	
        	String url = items.get(position);
        	// Loading runs in the background; the options supply the empty-URI and failure
        	// placeholders while the listener toggles the spinner and reports errors.
        	imagePagerLoader.displayImage(url,photo,imagePagerOptions, new SimpleImageLoadingListener(){
        		
        	        	 
        	 @Override 
        	    public void onLoadingStarted(String imageUri, View view) { 
        		 if(Is_Progress_Bar_Visible){
        			 spinner.setVisibility(View.VISIBLE);	        			         		        			 
        		 } 
        	 }			
        	 @Override             
        	 public void onLoadingFailed(String imageUri, View view,FailReason failReason) { 
        			String message = null; 
        			// A reason type not listed here leaves the message null.
        			switch (failReason.getType()) { 
        				case IO_ERROR: 
        					message = "Input/Output error"; 
        					break; 
        				case DECODING_ERROR: 
        					message = "Image can't be decoded"; 
        					break; 
        				case NETWORK_DENIED: 
        					message = "Downloads are denied"; 
        					break; 
        				case OUT_OF_MEMORY: 
        					message = "Out Of Memory error"; 
        					break; 
        				case UNKNOWN: 
        					message = "Unknown error"; 
        					break; 
        			} 
        			// The message is picked in every failure, but the toast appears only after
        			// setShowMessageError(true).
        			if (_mIsShowMessageError){
        				Toast.makeText(_mContext, message, Toast.LENGTH_SHORT).show(); 
        			}
        			if(Is_Progress_Bar_Visible){
        				spinner.setVisibility(View.GONE);
    	        	}         
        	    }		
        	    @Override         
        	    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) { 			
        	    	if(Is_Progress_Bar_Visible){
        	    		 spinner.setVisibility(View.GONE);
        	    	} 
        	    }        	   
        	}); 
        	
        	container.addView(fl);         
        	// Records the page for this position so destroyItem can find and remove the same view
        	// later.
        	getObject().setObjectForPosition(fl, position);
            return fl;
        }
        public void Add(String url) {
            // Appends to the shared list and notifies, so the pager recounts its pages straight
            // away.
            items.add(url);
            notifyDataSetChanged();
        }
        public void Add(int index,String url) {
            // The index follows ArrayList.add rules: 0..size is allowed, anything else throws
            // IndexOutOfBoundsException.
            items.add(index,url);
            notifyDataSetChanged();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
		    // Looks up the view recorded by setObjectForPosition for this position, removes it
		    // from the container, then drops the record.
		    container.removeView(getObject().findViewFromObject(position));
		    getObject().removeObject(position);
        }
		@Override
		public boolean isViewFromObject(View view, Object object) {
			boolean result = false;
		    // For a PagerOutlineContainer the FrameLayout returned by instantiateItem is expected
		    // as its first child, so that child is compared; any other view must itself equal the
		    // object.
		    if (view instanceof PagerOutlineContainer) {
		      result = ((PagerOutlineContainer) view).getChildAt(0) == object;
		    }
		    else {
		      result = view.equals(object);
		    }

		    return result;
		}
		/**
		 * Nothing is saved or restored, so after recreation the pages come only from the current
		 * list.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			
		}
		@Override
		public Parcelable saveState() {
			  return null;
		}
        private void setClick(final PhotoView photoView) {
        	if (photoView != null) {
	            if (ICOS_BA.subExists(_eventName + "_click")) {
				    		photoView.setOnClickListener(new View.OnClickListener() {
		    				public void onClick(View v) {        						
								// The click event is raised with the PhotoView as sender.
								ICOS_BA.raiseEvent(photoView,_eventName + "_click");
		    				}
		    			});	              			                      
	            }
           }
        }
        private void setLongClick(final PhotoView photoView){
        	 if (photoView != null) {
		            if (ICOS_BA.subExists(_eventName + "_longclick")) {
					    		photoView.setOnLongClickListener(new View.OnLongClickListener() {			    			
									public boolean onLongClick(View v) { 
										// Unlike the click, the long-click sender is the pager;
										// returning true consumes the press so no click follows
										// from it.
										ICOS_BA.raiseEvent(getObject(),_eventName + "_longclick");
										return true;
									}
			    			});	              			                      
		            }
	           }
        }        
    }
	//<----------------End inner ImagePagerAdapter class ---------------------------------------------->
	private static void initOptions(){    
		// Both placeholders are decoded again on every rebuild; a missing asset falls back as
		// getBitmapFromAssets does.
		Drawable errorImage = new BitmapDrawable(BA.applicationContext.getResources(),getBitmapFromAssets(ic_error));
		Drawable emptyImage = new BitmapDrawable(BA.applicationContext.getResources(),getBitmapFromAssets(empty_photo));
		// The flags and names read here are static and are captured when this runs: in Initialize,
		// and again in setCacheOnDisk, setCacheInMemory, setFadeInTime, setSetImageForEmptyUri and
		// setSetImageOnFail, for the pages loaded after.
		imagePagerOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(emptyImage).showImageOnFail(errorImage)
		   .resetViewBeforeLoading(true).
		      cacheOnDisk(Cache_On_Disk).cacheInMemory(Cache_In_Memory).imageScaleType(ImageScaleType.EXACTLY).
		      bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
		      .displayer(new FadeInBitmapDisplayer(FADE_IN_TIME)).handler(new Handler()).build();	
	}		
	private static void initLoader(Context context) {
		
		// Only the first instance in the process configures the singleton; later calls leave its
		// settings unchanged.
		if (!imagePagerLoader.isInited()) {			
			
		      // Thread priority NORM_PRIORITY - 2, which is 3; a 2 MiB (2,097,152 byte) memory
		      // cache capped at 480x320 per bitmap; a 50 MiB disk cache with MD5 file names; LIFO
		      // so the newest request loads first.
		      imagePagerConfig = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
		    		  .denyCacheImageMultipleSizesInMemory()
		              .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
		              .memoryCacheExtraOptions(480, 320)
		              .diskCacheFileNameGenerator(new Md5FileNameGenerator())
		              .diskCacheSize(50 * 1024 * 1024)
		              .tasksProcessingOrder(QueueProcessingType.LIFO)
		              .writeDebugLogs()
		              .build();

		      imagePagerLoader.init(imagePagerConfig);
	    }		
	}
	//<-----------------Setup the TransitionEffect-------------------------------------->
	private void setupEffect(PagerTransitionEffect effect) {	
		getObject().setTransitionEffect(effect); 
	}
	//<-----------------Set the disk cache compress format--------->
	private void compressionFormat(Bitmap.CompressFormat compressFormat){
		// Both are static fields of the cache classes, so the format applies to every cache and
		// every instance.
		BaseDiskCache.DEFAULT_COMPRESS_FORMAT = compressFormat;
		LruDiskCache.DEFAULT_COMPRESS_FORMAT = compressFormat;
	}
	public void setCompressFormat(final Bitmap.CompressFormat compressFormat) throws B4AExceptionWrapper {
		
		// JPEG and PNG set the format; WEBP raises the B4A exception and leaves the format
		// unchanged.
		switch(compressFormat) {
			case JPEG:
				compressionFormat(compressFormat);
				break;
			case PNG:
				compressionFormat(compressFormat);
				break;
			case WEBP:
				throw new B4AExceptionWrapper("Not a Valid Format!!");			
		}
	}	
	//<----------Set the Flag to show message on loading error----------------------------->
	public void setShowMessageError(boolean message){
		_mIsShowMessageError = message;
	}	
	//<----------Get the Compress format wrapper------------------------------->
	public PagerBitmaCompressionWrapper getCompressFormat(){
		return new PagerBitmaCompressionWrapper();	
	}
	public void setCompressQuality(int quality){
		// Clamped to 0..100: -5 becomes 0, 150 becomes 100, 80 stays 80; both disk caches then
		// receive the clamped value.
		if (quality < 0) {
			quality = 0;
		}
		_compressQuality = (quality > 100 ) ? 100 : quality;
		BaseDiskCache.DEFAULT_COMPRESS_QUALITY = getCompressQuality();
		LruDiskCache.DEFAULT_COMPRESS_QUALITY = getCompressQuality();
	}
	public int getCompressQuality() {
		return _compressQuality;
	}
	public void setProgressBarVisible(boolean visible){
		Is_Progress_Bar_Visible = visible;
	}
	public void setSetImageForEmptyUri(String empty_photo){
		// An empty name keeps the current placeholder; a new one takes effect by rebuilding the
		// options.
		if (empty_photo.length() > 0) {
			PagerActivityMain.empty_photo = empty_photo;
			initOptions();
		}		
	}
	public void setSetImageOnFail(String ic_error){
		if (ic_error.length() > 0) {
			PagerActivityMain.ic_error = ic_error;
			initOptions();
		}		
	}
	public Object getTag(){
		return getObject().getTag();
	}
	public void setTag(Object tag) {
		getObject().setTag(tag);
	}
	//<-----------------Set CacheOnDisk property-------------------------------------->
	public void setCacheOnDisk(boolean value){
		// The rebuilt options reach only loads started after this call; pages already loaded are
		// not reloaded.
		Cache_On_Disk = value;		
		initOptions();
	}
	//<-----------------Set CacheInMemory property-------------------------------------->
	public void setCacheInMemory(boolean value){
		Cache_In_Memory = value;		
		initOptions();
	}	
	//<-----------------Clear the MemoryCache Usage-------------------------------------->
	public void ClearMemoryCache(){
		// Acts on the shared singleton, so every pager instance loses its cached bitmaps.
		imagePagerLoader.clearMemoryCache();
	}
	//<-----------------Clear the DiskCache Usage-------------------------------------->
	public void ClearDiskCache(){
		// Also acts on the shared singleton and its one disk cache.
		imagePagerLoader.clearDiskCache();
	}	
	//<-----------------Stopping all the references-------------------------------------->
	public void StopEngine(){
		// Stop, pause, resume and destroy all act on the singleton shared by every instance.
		imagePagerLoader.stop();
	}
	//<-----------------------All Engines Will be PAUSED------>
	public void Pause(){
		imagePagerLoader.pause();
	}
	//<-----------------Destroying the engine and all the references-------------------------------------->
	public void DestroyEngine(){
		// After destroy the loader reports not initialised, so a later Initialize configures it
		// again.
		imagePagerLoader.destroy();
	}
	//<-----------------------All Engines Will be RESUMED-------->
	public void ResumeEngine(){
		imagePagerLoader.resume();
	}
	//<-----------------------Number of pages-------->
	public int getLength(){
		// Counts the list of the adapter currently set, which the Show methods replace.
		return pagerAdapter.getCount();
	}	
	//<-----------------Setup the Transition Effect--------------------------------------->
	public void setEffect(PagerTransitionEffect effect){
		setupEffect(effect);
	}
	//<-----------------Get All PagetransitionEffect Property from Wrapper Class-------------------------------------->
	public PagerTransitionEffects getEffect(){
		return new PagerTransitionEffects();
	}
	//<-----------------Set the Outline color to View-------------------------------------->
	public void setOutlineColor(int value){
		getObject().setOutlineColor(value);
	}
	//<-----------------Enable or Disable the Paint Outline-------------------------------------->
	public void setOutlineEnabled(boolean enabled){	
		getObject().setOutlineEnabled(enabled);
		// The 30 px page margin is set whether the outline is being enabled or disabled.
		getObject().setPageMargin(30);
	}
	//<-----------------Lock or Unlock Scrolling-------------------------------------->
	public void ToggleLock(){
		getObject().setPagingEnabled();
	}
	//<-----------------Toggle the Zoom Gesture -------------------------------------->
	public void ToggleZoom(){
		// A static flag shared by all pages and instances; each call flips it, so two calls
		// restore the previous state.
		PhotoViewAttacher.mZoomEnabled = !PhotoViewAttacher.mZoomEnabled;
	}
	//<-----------------Toggle the DoubleTap Gesture -------------------------------------->
	public void ToggleDoubleTap(){
		// Likewise a static flag flipped on each call.
		DefaultOnDoubleTapListener.mDoubleTapEnabled = !DefaultOnDoubleTapListener.mDoubleTapEnabled;
	}
	//<-----------------Toggle the FadeIn Effect -------------------------------------->
	public void ToggleFade(){
		getObject().setFadeEnabled();
	}
	//<-----------------Random BackGround Color Property-------------------------------------->
	public void setBackgroundColorRandomly(boolean value){
		Is_BackGround_Color_Randomly = value;
	}	
	//<-----------------Set Current item of the Viewpager -------------------------------------->
	public void setCurrentItem(int item){
		getObject().setCurrentItem(item);				
	}
	//<-----------------Go to the given page, optionally with smooth scroll -------------------------------------->
	public void GoToPage(int item, boolean smoothScroll){
		getObject().setCurrentItem(item, smoothScroll);				
	}
	//<-----------------Current item of the Viewpager -------------------------------------->
	public int getCurrentItem(){
		return getObject().getCurrentItem();			
	}
	//<-----------------public method for setAdjustViewBounds-------------------------------------->
	public void setAdjustViewBounds(boolean adjustViewBounds){
		// Acts on the PhotoView of every page built so far, and of the pages built later.
		mAdjustViewBounds = adjustViewBounds;
		// Each page is a FrameLayout whose first child is the photo, possibly wrapped in a
		// PagerOutlineContainer that is unwrapped first.
		for (int i = 0; i < getObject().getChildCount(); i++) {
			View page = getObject().getChildAt(i);
			if (page instanceof PagerOutlineContainer) page = ((ViewGroup) page).getChildAt(0);
			((ImageView) ((ViewGroup) page).getChildAt(0)).setAdjustViewBounds(adjustViewBounds);
		}
	}
	//<-----------------public method for getAdjustViewBounds-------------------------------------->
	public boolean getAdjustViewBounds(){
		return mAdjustViewBounds;
	}	
	//<-----------------public method for setting scaletype property -------------------------------------->
	public void setScaleType(ImageView.ScaleType scaletype){
		// Only pages built after this call use the new scale type.
		mScaleType = scaletype;
	}
	//<-----------------public method for getting scaletype property -------------------------------------->
	public PagerScaleTypeWrapper getScaleType(){
		// Returns a fresh wrapper holding scale type constants, not the value set above.
		return new PagerScaleTypeWrapper();		
	}	
	//<-----------------public method for setting FadeIn Time -------------------------------------->
	public void setFadeInTime(int durationMillis){
		// Rebuilds the options so later loads fade in over this many milliseconds.
		FADE_IN_TIME = durationMillis;		
		initOptions();
	}
		
    //<-----------------List the image files in an assets folder------------------ //
    public static List<String> GetImageListFromAssets(String path) {
    	List<String> assetFiles = new ArrayList<String>();
        // The assets folder constant stands for the asset root, which AssetManager lists with an
        // empty path.
        if(path == anywheresoftware.b4a.objects.streams.File.getDirAssets()){
        	path="";
        }
  	    // The other B4A folder constants are refused by throwing, since only assets can be listed
  	    // here.
  	    if(path == anywheresoftware.b4a.objects.streams.File.getDirRootExternal()||
  	       path == anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal()||
  	       path == anywheresoftware.b4a.objects.streams.File.getDirInternal()||
  	       path == anywheresoftware.b4a.objects.streams.File.getDirInternalCache()){
  		throw new NullPointerException ("You may not use any of the options listed below:" + "\n" +
  						"- DirRootExternal "+ "\n" +
                          "- DirDefaultExternal" + "\n" +
                          "- DirInternal" + "\n" +
                          "- DirInternalCache" + "\n");
  	    }	  	
        try {
			// AssetManager.list returns the names directly under the path, subfolders included;
			// the extension test below drops any name without an image suffix.
			String[] files = _mAssetManager.list(path);				
				for (int i=0; i<files.length; i++) {
					if (files[i].length() > 0) {
						// Root entries are the bare name; folder entries are path + "/" + name.
						final String fileName = path.length() == 0 ? files[i] : path + "/" + files[i];
						// The extension test is case-sensitive, so here an upper-case suffix such
						// as ".JPG" is not matched.
						if (hasImageExtension(fileName)) {
							assetFiles.add(fileName);
						}
					}
				}

		} catch (IOException e) {
			// On a read error the stack trace is printed and whatever was gathered, possibly
			// nothing, is still sorted and returned.
			e.printStackTrace();
		}
        Collections.sort(assetFiles);
        return assetFiles;			
    }
	//---------------------------------------------------------------------------//
	public void AddImage(String dir,String file) throws IOException {
		// Checks run in order: empty dir, empty file, assets folder, then any other folder; the
		// first two only show a toast and add nothing.
		if(dir.toLowerCase(BA.cul).length() <=0){
			 Toast.makeText(ICOS_BA.context, "Dir can not be empty.", Toast.LENGTH_LONG).show();
		  }else   if(file.toLowerCase(BA.cul).length() <=0){
			  Toast.makeText(ICOS_BA.context, "File can not be empty.", Toast.LENGTH_LONG).show();	        	  
		  }
	     else	if(dir==anywheresoftware.b4a.objects.streams.File.getDirAssets()){
			  pagerAdapter.Add("assets://" + file);
		  }else{
		    File imageFile = new File(dir,file);
			// Other dirs are stored as a file URI of the absolute path.
			pagerAdapter.Add("file:///" + imageFile.getAbsolutePath());
		}
	}
	//---------------------------------------------------------------------------//
	public void AddImageAt(int index,String dir,String file) throws IOException {
		if(dir.toLowerCase(BA.cul).length() <=0){
			 Toast.makeText(ICOS_BA.context, "Dir can not be empty.", Toast.LENGTH_LONG).show();
		  }else   if(file.toLowerCase(BA.cul).length() <=0){
			  Toast.makeText(ICOS_BA.context, "File can not be empty.", Toast.LENGTH_LONG).show();	        	  
		  }
	     else	if(dir==anywheresoftware.b4a.objects.streams.File.getDirAssets()){
			  // Same URI forms as AddImage, inserted at index rather than appended.
			  pagerAdapter.Add(index,"assets://" + file);
		  }else{
		    File imageFile = new File(dir,file);
			pagerAdapter.Add(index,"file:///" + imageFile.getAbsolutePath());
		}
	}
	//---------------------------------------------------------------------------//
	public void AddImageFromWebAt(int index,String address) {
		// Empty addresses and the B4A folder constants only produce a toast; nothing is inserted.
		if(address.toLowerCase(BA.cul).length() <=0){
			Toast.makeText(ICOS_BA.context, "Address can not be empty.", Toast.LENGTH_LONG).show();	         	  
		}else if(address==anywheresoftware.b4a.objects.streams.File.getDirAssets()||
				address==anywheresoftware.b4a.objects.streams.File.getDirRootExternal()||
				address==anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal()||
				address==anywheresoftware.b4a.objects.streams.File.getDirInternal()||
				address==anywheresoftware.b4a.objects.streams.File.getDirInternalCache()){
			Toast.makeText(ICOS_BA.context, "You may not use any of the options listed below:" + "\n" +
					"- DirRootExternal "+ "\n" +
                    "- DirDefaultExternal" + "\n" +
                    "- DirInternal" + "\n" +
                    "- DirInternalCache" + "\n", Toast.LENGTH_LONG).show();
		}else{
		// The address goes through modifyDropboxUrl before it is stored; no other check is made on
		// it.
		pagerAdapter.Add(index,modifyDropboxUrl(address));
		pagerAdapter.notifyDataSetChanged();
		}
	}
	//---------------------------------------------------------------------------//
	public void AddImageFromWeb(String address) {
		if(address.toLowerCase(BA.cul).length() <=0){
			Toast.makeText(ICOS_BA.context, "Address can not be empty.", Toast.LENGTH_LONG).show();	         	  
		}else if(address==anywheresoftware.b4a.objects.streams.File.getDirAssets()||
				address==anywheresoftware.b4a.objects.streams.File.getDirRootExternal()||
				address==anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal()||
				address==anywheresoftware.b4a.objects.streams.File.getDirInternal()||
				address==anywheresoftware.b4a.objects.streams.File.getDirInternalCache()){
			Toast.makeText(ICOS_BA.context, "You may not use any of the options listed below:" + "\n" +
					"- DirRootExternal "+ "\n" +
                    "- DirDefaultExternal" + "\n" +
                    "- DirInternal" + "\n" +
                    "- DirInternalCache" + "\n", Toast.LENGTH_LONG).show();
		}else{
		// Same path as AddImageFromWebAt, but the image is appended at the end.
		pagerAdapter.Add(modifyDropboxUrl(address));
		pagerAdapter.notifyDataSetChanged();
		}
	}
	//-------------------------------------------------------------------------------------//
	public void ShowFromAssets(String path,boolean sort) {
		// Device folders are refused with a toast; only the assets folder constant or an asset
		// subpath is listed.
		if(path == anywheresoftware.b4a.objects.streams.File.getDirRootExternal()||
				path == anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal()||
				path == anywheresoftware.b4a.objects.streams.File.getDirInternal()||
				path == anywheresoftware.b4a.objects.streams.File.getDirInternalCache()){
			Toast.makeText(ICOS_BA.context, "You may not use any of the options listed below:" + "\n" +
					"- DirRootExternal "+ "\n" +
	                "- DirDefaultExternal" + "\n" +
	                "- DirInternal" + "\n" +
	                "- DirInternalCache" + "\n", Toast.LENGTH_LONG).show();
		}
		else{
			if(path == anywheresoftware.b4a.objects.streams.File.getDirAssets())
				path = "";
			// The list is cleared in place, so the old adapter, which shares it, also sees it
			// empty until the new one is set.
			_pagerContainer.clear();
			try {
				String[] files = _mAssetManager.list(path);
	          	 for (int i=0; i<files.length; i++){					
					if(files[i].length()>0){
						final String fileName = path.length() == 0 ? files[i] : path + "/" + files[i];					
						if (hasImageExtension(fileName))
							_pagerContainer.add("assets://" + fileName);
					}
				}
			 } catch (IOException e) {
				e.printStackTrace();
			 }
			if(sort)
			   Collections.sort(_pagerContainer);
			
			    // Setting a new adapter over the refilled list makes the pager rebuild every page.
			    pagerAdapter = new ImagePagerAdapter(_pagerContainer,BA.applicationContext);
			    super.getObject().setAdapter(pagerAdapter);	
		}
	}
	//----------------------------Helper METHOD----------------------------------------------//
	static Bitmap getBitmapFromAssets(String strName){
		AssetManager assets = BA.applicationContext.getAssets();
		InputStream stream;
		try {
			// If the asset cannot be opened, the lookup retries with the bundled error image; if
			// that is missing too, null is returned.
			stream = assets.open(strName);
		} catch (IOException e) {
				// If the asset cannot be opened, the bundled error image is used instead, or none if
				// that is missing too.
				return strName.equals("ic_error.png") ? null : getBitmapFromAssets("ic_error.png");			
			}	
			// BitmapFactory returns null for data it cannot decode, so the caller may receive null
			// here as well.
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			try { stream.close(); } catch (IOException e) { }
			return bitmap;
	}
	//-------------------show from SdCard-----------------------------------------------//
	public void ShowFromSdCard(String dir,String path,boolean sort) {
		
		if(dir.toLowerCase(BA.cul).length() <=0){
		   Toast.makeText(ICOS_BA.context, "Dir can not be empty.", Toast.LENGTH_LONG).show();
		}else if(path.toLowerCase(BA.cul).length() <=0){
	   	  Toast.makeText(ICOS_BA.context, "Path can not be empty.", Toast.LENGTH_LONG).show();	        	  
	     }else if(dir != anywheresoftware.b4a.objects.streams.File.getDirAssets()){			
				_pagerContainer.clear();
		
				File targetDirectory = new File(dir, path);	
								
			    // A missing or unreadable folder lists nothing, so it shows no pages.
			    File[] files = targetDirectory.listFiles();		
			    // A folder that is missing or unreadable lists nothing, so it shows no pages.
			    if (files != null)
	           	 for (File file : files){				
		            // Zero-length entries are skipped, so empty files never become pages.
		            if(file.length() > 0){				        
			            // Lowercased only for the extension test, so "IMG.JPG" matches while the
			            // stored URI keeps the original case.
			            final String fileName = file.getAbsolutePath().toLowerCase(BA.cul);			
			            if (hasImageExtension(fileName)) 
			              _pagerContainer.add("file:///" + file.getAbsolutePath());			              			           
		            }
		         }
	           	if(sort)
			       Collections.sort(_pagerContainer);
	           
			    pagerAdapter = new ImagePagerAdapter(_pagerContainer,BA.applicationContext);			
			    super.getObject().setAdapter(pagerAdapter);
	    } else{
	    	Toast.makeText(ICOS_BA.context, "You should use ShowFromAssets instead of ShowFromSdCard.", Toast.LENGTH_LONG).show(); 
			}
    }
	//------------------Helper method handling image extensions----------------------------------------------//
	static boolean hasImageExtension(final String fileName){
		// Only lowercase suffixes are listed, and each must end the name exactly.
		final String[] imageExtensions = {".jpg",".jpeg",".jpe",".jfif",".png",".bmp",".dib",".gif",".peg",".tif",".tiff",".mpf",".ppf",".webp"};
        for (int i = 0; i < imageExtensions.length; i++) {
           if (fileName.endsWith(imageExtensions[i]))
              return true;         
        }
		return false;
	}
	//----------------------Show from web addresses--------------------------------------------//
	public void ShowFromWeb(String[] webStrings, boolean sort) {        	
	    // An empty array only shows a toast and leaves the current pages in place.
	    if(webStrings.length > 0){
	    	_pagerContainer.clear();
	    	 for(int i =0; i < webStrings.length; i++){
		    	   // Each address is passed through modifyDropboxUrl; no other check is made.
		    	   _pagerContainer.add(modifyDropboxUrl(webStrings[i]));
	    	  }
            if(sort)
               Collections.sort(_pagerContainer);
            pagerAdapter = new ImagePagerAdapter(_pagerContainer,BA.applicationContext);
            super.getObject().setAdapter(pagerAdapter);
	    }else {
	    	Toast.makeText(ICOS_BA.context, "Array can not be empty.", Toast.LENGTH_LONG).show();
	      }
    }
	//-----------------------------------------------------------------------------------------------------//
	//------Show MediaStore images in descending order by date taken---------------------------//
	public void ShowFromMediaStore(boolean sort){
		// Clearing empties the old list, then the field points to the new list built by
		// getMediaImages.
		_pagerContainer.clear();
		   _pagerContainer = getMediaImages();
		   // Sorting orders pages by path, replacing the newest-first order returned by the query.
		   if(sort)
		      Collections.sort(_pagerContainer);
		   pagerAdapter = new ImagePagerAdapter(_pagerContainer,BA.applicationContext);
		   getObject().setAdapter(pagerAdapter);
	 }
	//---------------------------------------------------------------------------//
	 static ArrayList<String> getMediaImages(){		
		  String[] columns = { MediaStore.Images.Media.DATA,MediaStore.Images.Media._ID};
		  // Requests the file path and id of each external image, newest DATE_TAKEN first.
		  Cursor cursor = BA.applicationContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,columns,null,null,MediaStore.Images.Media.DATE_TAKEN + " DESC");
		  ArrayList<String> result = new ArrayList<String>(cursor.getCount());
	      if (cursor.moveToFirst()) {
	         final int dataColumn =cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	             do {
		         final String data = cursor.getString(dataColumn);
		         result.add("file:///"+data);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
	        return result;
	    }	
	//---------------------------------------------------------------------------//
	public void SetArrayList(ArrayList<String> array) {		
		// An empty list only shows a toast and keeps the current pages.
		if(array.size() <= 0){
			Toast.makeText(ICOS_BA.context, "Array can not be empty.", Toast.LENGTH_LONG).show();
		}else{	
		// Keeps the caller's list object itself, so the adapter and GetArrayList both work on that
		// same list.
		_pagerContainer = array;
		pagerAdapter = new ImagePagerAdapter(_pagerContainer,BA.applicationContext);
		getObject().setAdapter(pagerAdapter);
		}
		
	}
	
	public List<String> GetArrayList() throws B4AExceptionWrapper {	
	// An empty list throws rather than returning; otherwise the live list is returned, not a copy.
	if(_pagerContainer.size() <= 0)
			throw new B4AExceptionWrapper("Array Empty.");	
		return _pagerContainer;		
	}
	//<------------------Rewrite Dropbox share links to direct download links---------------------------------------------->
	private static String modifyDropboxUrl(String originalUrl){
        if (originalUrl.contains("www.dropbox")){
           originalUrl = originalUrl.replace("www.dropbox.", "dl.dropboxusercontent.").replace("dropbox.", "dl.dropboxusercontent.");
        }
        return originalUrl;		
	}
	//<------------------Getter Methods---------------------------------------------->
	static String getDirAssets(){
		// These getters only return the B4A File folder constants.
		return anywheresoftware.b4a.objects.streams.File.getDirAssets();
	}
	static String getDirRootExternal(){
		return anywheresoftware.b4a.objects.streams.File.getDirRootExternal();
	}
	static String getDirDefaultExternal(){
		return anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal();
	}
	static String getDirInternal(){
		return anywheresoftware.b4a.objects.streams.File.getDirInternal();
	}
	static String getDirInternalCache(){
		return anywheresoftware.b4a.objects.streams.File.getDirInternalCache();
	}
	
}
