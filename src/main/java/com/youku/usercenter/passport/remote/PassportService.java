/*
 * Runs as an Android bound service whose single binder forwards each remote passport call to the
 * in-process PassportManager singleton. Each method that takes an ICallback wraps it in a local
 * typed callback or a RemoteCallback. The local wrappers turn the manager's result object into one
 * integer code and one string, usually the result message or a JSON text built from the result's
 * fields. Every local wrapper delivers through sendResult, which drops null callbacks and logs
 * delivery exceptions. Callers are expected to start with init or initWithCallback, which build
 * the manager's configuration from the remote PassportConfig before other calls use the manager.
 */
package com.youku.usercenter.passport.remote;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.passport.family.Relation;
import com.youku.passport.result.AbsResult;
import com.youku.passport.result.ModifyNicknameResult;
import com.youku.passport.result.UnionTokenInfo;
import com.youku.passport.result.VerifyMobileResult;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportTheme;
import com.youku.usercenter.passport.callback.RemoteCallback;
import com.youku.usercenter.passport.LoginRecordManager;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.result.SNSBindInfo;
import com.youku.usercenter.passport.result.SNSBindInfos;
import com.youku.usercenter.passport.result.UserInfo;
import com.youku.usercenter.passport.util.PassportLogger;
import com.youku.usercenter.passport.util.ToastUtil2;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state of its own besides the binder; all passport state lives in PassportManager and
 * LoginRecordManager, so every bound client sees the same login state.
 */
public class PassportService extends Service {
    /**
     * One stub instance is created with the service and handed to every client by onBind. Calls
     * from other processes arrive on binder threads, so each method here only adapts arguments and
     * results and leaves threading to the manager.
     */
    private Binder binder = new IPassportService.Stub() {

		@Override
        public void init(PassportConfig aConfiguration) throws RemoteException {
            // Passes no callback, so the caller gets no signal when initialization finishes or
            // fails.
            initPassportManager(null, aConfiguration);
        }

        @Override
		public void initWithCallback(final ICallback aCallback, final PassportConfig aConfiguration) throws RemoteException {
			// Debug stays false when no configuration arrives; it only decides whether the timing
			// log lines below are written.
			boolean debug = false;
			if (aConfiguration != null) {
				debug = aConfiguration.mDebug;
			}
			// The running-info text and start time only tag and time the log lines in this method.
			String runningInfo = ToastUtil2.getRunningInfo();
			long beginTime = SystemClock.uptimeMillis();
			if (debug) {
				Log.d("YKLogin.PassportManager", runningInfo + " 1) initWithCallback " + aCallback);
			}
			// If the manager already reports itself initialized, the configuration is not rebuilt
			// and the caller is told code 0 at once, so a second init request does not run
			// initialization again.
			if (PassportManager.getInstance().isInitialized()) {
				AdapterForTLog.loge("YKLogin.PassportManager", runningInfo + " 1.5) Initiated by other process");
				sendResult(aCallback, 0, "Success");
			} else {
				// The adapter ignores the manager's own result code: success always becomes code 0
				// with "Success", and any failure becomes code -101 with a fixed user-facing retry
				// message.
				initPassportManager(
						new com.youku.usercenter.passport.callback.ICallback<Result>() {
							public void onFailure(Result aResult) {
								handleFailure(aResult);
							}

							public void onSuccess(Result aResult) {
								handleSuccess(aResult);
							}

							public void handleSuccess(Result aResult) {
								sendResult(aCallback, 0, "Success");
							}

							public void handleFailure(Result aResult) {
								sendResult(aCallback, -101, "系统开小差，请重试");
							}
						},
						aConfiguration
				);
				if (debug) {
					// The cost covers only the time until initPassportManager returns; it does not
					// wait for the adapter's success or failure call.
					Log.d("YKLogin.PassportManager", runningInfo + " 4) initWithCallback costs: " + (SystemClock.uptimeMillis() - beginTime));
				}
			}
		}

		// Copies the remote configuration into the manager's own config type and starts the
		// manager with it. The caller's callback, or null from init, goes straight to
		// PassportManager.init.
		private void initPassportManager(com.youku.usercenter.passport.callback.ICallback<Result> aCallback, PassportConfig aConfiguration) {
			// The statistics map always has exactly two keys: "appStore" carries mPid and "guid"
			// carries mGuid, either possibly null.
			HashMap<String, String> statisticsParamMap = new HashMap<String, String>();
			statisticsParamMap.put("appStore", aConfiguration.mPid);
			statisticsParamMap.put("guid", aConfiguration.mGuid);

            // Only the three listed remote domains map to a different inner domain; any other
            // value, including null, keeps the online domain.
            com.youku.usercenter.passport.Domain innerDomain = com.youku.usercenter.passport.Domain.DOMAIN_ONLINE;
            if (aConfiguration.mDomain == Domain.DOMAIN_PRE) {
                innerDomain = com.youku.usercenter.passport.Domain.DOMAIN_PRE;
            } else if (aConfiguration.mDomain == Domain.DOMAIN_TEST) {
                innerDomain = com.youku.usercenter.passport.Domain.DOMAIN_TEST;
            } else if (aConfiguration.mDomain == Domain.DOMAIN_TRUNK) {
                innerDomain = com.youku.usercenter.passport.Domain.DOMAIN_TRUNK;
            }

			// The builder receives SNS flags and app ids positionally, so the argument order must
			// match the builder's parameter order. The theme is the alternate one only when mTheme
			// equals the literal "tudou"; calling equals on the literal means a null mTheme still
			// yields the default theme rather than throwing.
			com.youku.usercenter.passport.PassportConfig config = 
					new com.youku.usercenter.passport.PassportConfig.Builder(PassportService.this)
					.setProductLineInfo(aConfiguration.mAppId, aConfiguration.mAppSecret)
                    .setSNSLoginSupport(
                            aConfiguration.mQQLoginSupport,
                            aConfiguration.mMMLoginSupport,
                            aConfiguration.mWeiboLoginSupport,
                            aConfiguration.mTaobaoLoginSupport,
                            aConfiguration.mAlipayLoginSupport
                    )
					.setAppIdsAndUrl(
							aConfiguration.mQQAppId,
							aConfiguration.mMMAppId,
							aConfiguration.mWeiboAppId,
							aConfiguration.mWeiboRedirectUrl,
                            aConfiguration.mAlipayAppId,
                            aConfiguration.mAlipayPid,
                            aConfiguration.mAlipaySignType
					)
					.setDebug(aConfiguration.mDebug)
					.setStatistics(statisticsParamMap)
                    .setTheme(("tudou".equals(aConfiguration.mTheme)) ? PassportTheme.THEME_TUDOU : PassportTheme.THEME_YOUKU)
					.setDomain(innerDomain)
					.setUseMtop(aConfiguration.mUseMtop)
					.setUseOrange(aConfiguration.mUseOrange)
					.setOrientation(aConfiguration.orientation)
                    .setPassportHelpUrl(aConfiguration.mHelperUrl)
                    .setAgreementUrl(aConfiguration.mAgreementUrl)
                    .setPrivacyUrl(aConfiguration.mPrivacyUrl)
		        	.build();
            // The theme bundle is attached to the built config's theme object before init, so the
            // manager sees it from its first use of the config.
            config.mTheme.setThemeBundle(aConfiguration.getThemeBundle());
            PassportManager.getInstance().init(config, aCallback);
		}

        @Override
        public void validatePassport(final String aYtid, final String aYktk) throws RemoteException {
			// Forwards both tokens unchanged; no result is reported back to the caller.
			PassportManager.getInstance().validatePassport(aYtid, aYktk);
		}

        @Override
        public boolean isLogin() throws RemoteException {
            return PassportManager.getInstance().isLogin();
        }

        @Override
        public String getSToken() throws RemoteException {
            return PassportManager.getInstance().getSToken();
        }

        @Override
        public String getYktk() throws RemoteException {
            return PassportManager.getInstance().getYktk();
        }

		@Override
		public String getEncryptedYtId() throws RemoteException {
			// Reads the encrypted id from the login record store using the application context,
			// not from PassportManager.
			LoginRecordManager record = LoginRecordManager.getInstance(PassportService.this.getApplicationContext());
			return record.getEncryptedYtId();
		}

		@Override
        public String getCookie() throws RemoteException {
			return PassportManager.getInstance().getCookie();
		}

        @Override
        public void logout() throws RemoteException {
            PassportManager.getInstance().logout();
        }

        @Override
        public UserInfo getUserInfo() throws RemoteException {
            // Builds a fresh UserInfo and copies nine string fields from the manager's copy,
            // turning each null into "". For example, a user with no email gets mEmail "" instead
            // of null. Any field not copied here keeps the new object's default value.
            UserInfo aLocalUserInfo = new UserInfo();
            com.youku.usercenter.passport.result.UserInfo aSrcUserInfo = PassportManager.getInstance().getUserInfo();
            aLocalUserInfo.mUserName = (aSrcUserInfo.mUserName == null) ? "" : aSrcUserInfo.mUserName;
            aLocalUserInfo.mUid = (aSrcUserInfo.mUid == null) ? "" : aSrcUserInfo.mUid;
            aLocalUserInfo.mYoukuUid = (aSrcUserInfo.mYoukuUid == null) ? "" : aSrcUserInfo.mYoukuUid;
            aLocalUserInfo.mYid = (aSrcUserInfo.mYid == null) ? "" : aSrcUserInfo.mYid;
            aLocalUserInfo.mNickName = (aSrcUserInfo.mNickName == null) ? "" : aSrcUserInfo.mNickName;
            aLocalUserInfo.mEmail = (aSrcUserInfo.mEmail == null) ? "" : aSrcUserInfo.mEmail;
            aLocalUserInfo.mRegion = (aSrcUserInfo.mRegion == null) ? "" : aSrcUserInfo.mRegion;
            aLocalUserInfo.mMobile = (aSrcUserInfo.mMobile == null) ? "" : aSrcUserInfo.mMobile;
            aLocalUserInfo.mAvatarUrl = (aSrcUserInfo.mAvatarUrl == null) ? "" : aSrcUserInfo.mAvatarUrl;
            return aLocalUserInfo;
        }

        @Override
        public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) throws RemoteException {
            // The request and result codes and the intent are passed through untouched, so the
            // manager matches them against the requests it started.
            PassportManager.getInstance().onActivityResult(aRequestCode, aResultCode, aData);
        }

        @Override
        public void SNSAuth(String aSource, String aSerialNumber) throws RemoteException {
            PassportManager.getInstance().SNSAuth(aSource, aSerialNumber);
        }

        @Override
        public void SNSLogin(final ICallback aCallback, String aTlSite, String aInfo) throws RemoteException {
            // Success reports code 0 with the result's message; failure keeps the manager's own
            // code and message. The same mapping is used by the SNS bind, unbind, mobile bind and
            // some login calls below.
            PassportManager.getInstance().doSNSLogin(
                    new com.youku.usercenter.passport.callback.ICallback<Result>() {
                        public void onFailure(Result aResult) {
                            handleFailure(aResult);
                        }

                        public void onSuccess(Result aResult) {
                            handleSuccess(aResult);
                        }

                        public void handleSuccess(Result aResult) {
                            sendResult(aCallback, 0, aResult.getResultMsg());
                        }

                        public void handleFailure(Result aResult) {
                            sendResult(aCallback, aResult.getResultCode(), aResult.getResultMsg());
                        }
                    },
                    aTlSite, aInfo
            );
        }

        @Override
        public void handleMMAuth(String aAuthCode) throws RemoteException {
            PassportManager.getInstance().handleMMAuth(aAuthCode);
        }

        @Override
        public void getSNSBindInfos(final ICallback aCallback) throws RemoteException {
            // The success branch turns the bind list into a JSON array text with one seven-key
            // object per item, in list order.
            PassportManager.getInstance().getSNSBindInfos(
                    new com.youku.usercenter.passport.callback.ICallback<SNSBindInfos>() {
                        public void onFailure(SNSBindInfos aResult) {
                            handleFailure(aResult);
                        }
    
                        public void onSuccess(SNSBindInfos aResult) {
                            handleSuccess(aResult);
                        }
    
                        public void handleSuccess(SNSBindInfos aResult) {
                            // Stays "" if building the array throws; the caller still receives
                            // code 0 in that case.
                            String jsonInfos = "";
                            try {
                                JSONArray array = new JSONArray();
                                // A null bind list produces an empty array, so the caller receives
                                // "[]" with code 0. Two bind items produce an array of two
                                // objects.
                                if (aResult.mBindInfos != null) {
                                    for (int i = 0; i < aResult.mBindInfos.size(); i += 1) {
                                        SNSBindInfos.SNSBindItem item = aResult.mBindInfos.get(i);
                                        JSONObject jsonItem = new JSONObject();
                                        jsonItem.put("createTime", item.mCreateTime);
                                        jsonItem.put("portrait", item.mPortrait);
                                        jsonItem.put("nickname", item.mNickName);
                                        jsonItem.put("shareSet", item.mShareSet);
                                        jsonItem.put("tlsite", item.mTlsite);
                                        jsonItem.put("ytid", item.mYtid);
                                        jsonItem.put("tuid", item.mTuid);
                                        array.put(jsonItem);
                                    }
                                }
                                jsonInfos = array.toString();
                            } catch (Exception e) {
                                PassportLogger.logException(e);
                            }
                            sendResult(aCallback, 0, jsonInfos);
                        }
    
                        public void handleFailure(SNSBindInfos aResult) {
                            sendResult(aCallback, aResult.getResultCode(), aResult.getResultMsg());
                        }
                    }
            );
        }

        @Override
        public void SNSAddBind(final ICallback aCallback, String aTlSite) throws RemoteException {
            // Adding a bind needs the manager's current activity; when there is none the call is
            // only logged and the caller's callback is never invoked.
            Activity aActivity = PassportManager.getInstance().getCurrentActivity();
            if (aActivity != null) {
                PassportManager.getInstance().SNSAddBind(
                        aActivity,
                        new com.youku.usercenter.passport.callback.ICallback<Result>() {
                            public void onFailure(Result aResult) {
                                handleFailure(aResult);
                            }

                            public void onSuccess(Result aResult) {
                                handleSuccess(aResult);
                            }

                            public void handleSuccess(Result aResult) {
                                sendResult(aCallback, 0, aResult.getResultMsg());
                            }

                            public void handleFailure(Result aResult) {
                                sendResult(aCallback, aResult.getResultCode(), aResult.getResultMsg());
                            }
                        },
                        aTlSite
                );
            } else {
                PassportLogger.logError("SNSAddBind Activity is null!");
            }
        }

        @Override
        public void SNSDeleteBind(final ICallback aCallback, String aTlSite) throws RemoteException {
             // Unlike SNSAddBind, deleting a bind does not need an activity, so the request always
             // reaches the manager.
             PassportManager.getInstance().SNSDeleteBind(
                     new com.youku.usercenter.passport.callback.ICallback<Result>() {
                         public void onFailure(Result aResult) {
                             handleFailure(aResult);
                         }

                         public void onSuccess(Result aResult) {
                             handleSuccess(aResult);
                         }

                         public void handleSuccess(Result aResult) {
                             sendResult(aCallback, 0, aResult.getResultMsg());
                         }

                         public void handleFailure(Result aResult) {
                             sendResult(aCallback, aResult.getResultCode(), aResult.getResultMsg());
                         }
                     },
                     aTlSite
              );
        }

        @Override
        public void bindSNS(final ICallback aCallback, String aTlSite, String aFrom, boolean aViaH5) throws RemoteException {
            // Same rule as SNSAddBind: with no current activity the request is logged and dropped
            // without calling back.
            Activity curActivity = PassportManager.getInstance().getCurrentActivity();
            if (curActivity != null) {
				PassportManager.getInstance().bindSNS(
                        curActivity,
						new com.youku.usercenter.passport.callback.ICallback<Result>() {
							public void onFailure(Result aResult) {
								handleFailure(aResult);
							}

							public void onSuccess(Result aResult) {
								handleSuccess(aResult);
							}

							public void handleSuccess(Result aResult) {
								sendResult(aCallback, 0, aResult.getResultMsg());
							}

							public void handleFailure(Result aResult) {
								sendResult(aCallback, aResult.getResultCode(), aResult.getResultMsg());
							}
						},
                        aTlSite, aFrom, aViaH5
				);
            } else {
                PassportLogger.logError("bindSNS Activity is null!");
            }
        }

		@Override
		public void unbindSNS(final ICallback aCallback, String aTlSite, String aFrom) throws RemoteException {
			// Passes the site and source strings on; results use the code-0-or-manager-code
			// mapping.
			PassportManager.getInstance().unbindSNS(
					new com.youku.usercenter.passport.callback.ICallback<Result>() {
						public void onFailure(Result aResult) {
							handleFailure(aResult);
						}

						public void onSuccess(Result aResult) {
							handleSuccess(aResult);
						}

						public void handleSuccess(Result aResult) {
							sendResult(aCallback, 0, aResult.getResultMsg());
						}

						public void handleFailure(Result aResult) {
							sendResult(aCallback, aResult.getResultCode(), aResult.getResultMsg());
						}
					},
					aTlSite, aFrom
			);
		}

		@Override
        public boolean shouldOverrideUrlLoading(String aUrl) throws RemoteException {
            // Passes null as the first argument, so the manager decides from the URL alone.
            return PassportManager.getInstance().shouldOverrideUrlLoading(null, aUrl);
        }

		@Override
        public void h5ToNativeLogin(ICallback aCallback) throws RemoteException {
			// The remote callback is handed to the manager directly, not wrapped, so results reach
			// the caller exactly as the manager sends them.
			PassportManager.getInstance().h5ToNativeLogin(aCallback);
        }

		@Override
        public void refreshSToken() throws RemoteException {
			PassportManager.getInstance().refreshSToken();
		}

		@Override
        public boolean handleCookieError(int aCode, long aServerTime) throws RemoteException {
            // Returns the manager's decision on whether it handled the cookie error for the given
            // code and server time.
            return PassportManager.getInstance().handleCookieError(aCode, aServerTime);
        }

        @Override
        public boolean isLogining() throws RemoteException {
            return PassportManager.getInstance().isLogining();
        }

		@Override
		public void getUserTags(ICallback aCallback, String aType, String aSearchData, String aEthnicGroups)
				throws RemoteException {
        }

		@Override
		public boolean isBoundMobile() throws RemoteException {
			// Returns the manager's bound-mobile state directly.
			return PassportManager.getInstance().isBoundMobile();
		}

		@Override
		public void bindMobile(String configId, String activeId, final ICallback aCallback) throws RemoteException {
			// Results use the same mapping as the SNS calls: code 0 with the message, or the
			// manager's code and message.
			PassportManager.getInstance().bindMobile(
					configId, activeId, new com.youku.usercenter.passport.callback.ICallback<Result>() {
						public void onFailure(Result aResult) {
							handleFailure(aResult);
						}

						public void onSuccess(Result aResult) {
							handleSuccess(aResult);
						}

						public void handleSuccess(Result aResult) {
							sendResult(aCallback, 0, aResult.getResultMsg());
						}

						public void handleFailure(Result aResult) {
							sendResult(aCallback, aResult.getResultCode(), aResult.getResultMsg());
						}
					}
			);
		}

        @Override
        public void verifyMobile(String configId, String activityId, String ytidToken, final ICallback aCallback) throws RemoteException {
			PassportManager.getInstance().verifyMobile(
					configId, activityId, ytidToken,
					new com.youku.usercenter.passport.callback.ICallback<VerifyMobileResult>() {
						public void onFailure(VerifyMobileResult aResult) {
							handleFailure(aResult);
						}

						public void onSuccess(VerifyMobileResult aResult) {
							handleSuccess(aResult);
						}

						public void handleSuccess(VerifyMobileResult aResult) {
							// On success the message is the verify result serialized by its own
							// toJson, not the plain result message.
							sendResult(aCallback, 0, aResult.toJson().toString());
						}

						public void handleFailure(VerifyMobileResult aResult) {
							sendResult(aCallback, aResult.getResultCode(), aResult.getResultMsg());
						}
					}
			);
		}

		@Override
		public void pullNicknameModify(String aFrom, String aTips, final ICallback aCallback) {
			PassportManager.getInstance().pullNicknameModify(
					aFrom, aTips,
					new com.youku.usercenter.passport.callback.ICallback<ModifyNicknameResult>() {
						public void onFailure(ModifyNicknameResult aResult) {
							handleFailure(aResult);
						}

						public void onSuccess(ModifyNicknameResult aResult) {
							handleSuccess(aResult);
						}

						public void handleSuccess(ModifyNicknameResult aResult) {
							// As with verifyMobile, success sends the result's JSON text rather
							// than its message.
							sendResult(aCallback, 0, aResult.toJson().toString());
						}

						public void handleFailure(ModifyNicknameResult aResult) {
							sendResult(aCallback, aResult.getResultCode(), aResult.getResultMsg());
						}
					}
			);
		}

		@Override
		public String getSNSBindInfoSync(final ICallback iCallback, String site, boolean needRefresh, final boolean isCheckValid) {
			String resultString = PassportManager.getInstance().getSNSBindInfoSync(new com.youku.usercenter.passport.callback.ICallback<SNSBindInfo>() {
				@Override
				public void onFailure(SNSBindInfo aResult) {
					handleFailure(aResult);
				}

				@Override
				public void onSuccess(SNSBindInfo aResult) {
					handleSuccess(aResult);
				}

				public void handleSuccess(SNSBindInfo aResult) {
					// A null iCallback means the asynchronous result is dropped; the synchronous
					// return value is still produced.
					if (iCallback != null) {
						try {
							if (aResult != null && aResult.mBindInfo != null) {
								try {
									JSONObject jsonObject = new JSONObject();
									jsonObject.put("isAuthorized", aResult.mBindInfo.isAuthorized);
									jsonObject.put("accessToken", aResult.mBindInfo.mAccessToken);
									jsonObject.put("uid", aResult.mBindInfo.mTuid);
									jsonObject.put("nickName", aResult.mBindInfo.mNickName);
									jsonObject.put("avatarUrl", aResult.mBindInfo.mPortrait);
									String data = jsonObject.toString();
									// An authorized flag of 1 reports code 0; any other value
									// reports code 601 with the same JSON, so the caller still
									// sees the account details.
									if (aResult.mBindInfo.isAuthorized == 1) {
										sendResult(iCallback, 0, data);
									} else {
										sendResult(iCallback, 601, data);
									}
									// Returning here skips the 602 fallback; it is reached only
									// after a callback was sent.
									return;
								} catch (Throwable throwable) {
									// falls through to the 602 result below
								}
							}
						} catch (Throwable throwable) {
							throwable.printStackTrace();
						}
						// Reached when the result or its bind info is null, or when building the
						// JSON throws; the caller then gets code 602 with an empty message.
						sendResult(iCallback, 602, "");
					}
				}

				public void handleFailure(SNSBindInfo aResult) {
					if (iCallback != null) {
						try {
							// Failure always reports -101 with an empty message and calls onResult
							// directly, swallowing any Throwable instead of logging it.
							iCallback.onResult(-101, "");
						} catch (Throwable throwable) {
							//do nothing
						}
					}
				}
			}, site, needRefresh, isCheckValid);
			// The manager's returned text is parsed with fastjson into an open item and rewritten
			// under the same five keys, so the caller gets one format on both paths.
			if (!TextUtils.isEmpty(resultString)) {
				SNSBindInfos.SNSOpenItem openItem = JSON.parseObject(resultString, SNSBindInfos.SNSOpenItem.class);
				if (openItem != null) {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("isAuthorized", openItem.isAuthorized);
						jsonObject.put("accessToken", openItem.accessToken);
						jsonObject.put("uid", openItem.uid);
						jsonObject.put("nickName", openItem.nickName);
						jsonObject.put("avatarUrl", openItem.avatarUrl);
						return jsonObject.toString();
					} catch (Throwable throwable) {
					}
				}
			}
			// Returned when the manager gave an empty or null string, when parsing gave null, or
			// when building the JSON threw.
			return "";
		}

		@Override
		public void setSnsRegisterProvider(ISNSRegisterProvider iSNSRegisterProvider) throws RemoteException {
			PassportManager.getInstance().setSnsRegisterProvider(iSNSRegisterProvider);
		}

		@Override
		public void snsBind(final ICallback iCallback, String site) throws RemoteException {
			// Success uses the same codes as getSNSBindInfoSync: 0 when authorized equals 1, 601
			// with the data otherwise, and 602 with "" when no bind info exists or the JSON cannot
			// be built.
			PassportManager.getInstance().snsBind(new com.youku.usercenter.passport.callback.ICallback<SNSBindInfo>() {
				@Override
				public void onFailure(SNSBindInfo aResult) {
					handleFailure(aResult);
				}

				@Override
				public void onSuccess(SNSBindInfo aResult) {
					handleSuccess(aResult);
				}

				public void handleSuccess(SNSBindInfo aResult) {
					String data = "";
					try {
						if (aResult != null && aResult.mBindInfo != null) {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("isAuthorized", aResult.mBindInfo.isAuthorized);
							jsonObject.put("accessToken", aResult.mBindInfo.mAccessToken);
							jsonObject.put("uid", aResult.mBindInfo.mTuid);
							jsonObject.put("nickName", aResult.mBindInfo.mNickName);
							jsonObject.put("avatarUrl", aResult.mBindInfo.mPortrait);
							data = jsonObject.toString();
							if (aResult.mBindInfo.isAuthorized == 1) {
								sendResult(iCallback, 0, data);
							} else {
								sendResult(iCallback, 601, data);
							}
							// Returning here prevents a second callback carrying 602 for the same
							// request.
							return;
						}
					} catch (Throwable throwable) {
						throwable.printStackTrace();
					}
					sendResult(iCallback, 602, "");
				}

				public void handleFailure(SNSBindInfo aResult) {
					// A null failure result still produces a callback: code -101 with the fixed
					// retry message.
					if (aResult != null) {
						sendResult(iCallback, aResult.getResultCode(), aResult.getResultMsg());
					} else {
						sendResult(iCallback, -101, "系统开小差，请重试");
					}
				}
			}, site);
		}

		@Override
		public void loginAndAuthorize(final ICallback iCallback, String site) throws RemoteException {
			// Uses the same 0, 601 and 602 code rules as snsBind, applied to the result of the
			// combined login and authorize flow.
			PassportManager.getInstance().doLoginAndAuthorize(new com.youku.usercenter.passport.callback.ICallback<SNSBindInfo>() {
				@Override
				public void onFailure(SNSBindInfo aResult) {
					handleFailure(aResult);
				}

				@Override
				public void onSuccess(SNSBindInfo aResult) {
					handleSuccess(aResult);
				}

				public void handleSuccess(SNSBindInfo aResult) {
					String data = "";
					try {
						if (aResult != null && aResult.mBindInfo != null) {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("isAuthorized", aResult.mBindInfo.isAuthorized);
							jsonObject.put("accessToken", aResult.mBindInfo.mAccessToken);
							jsonObject.put("uid", aResult.mBindInfo.mTuid);
							jsonObject.put("nickName", aResult.mBindInfo.mNickName);
							jsonObject.put("avatarUrl", aResult.mBindInfo.mPortrait);
							data = jsonObject.toString();
							if (aResult.mBindInfo.isAuthorized == 1) {
								sendResult(iCallback, 0, data);
							} else {
								sendResult(iCallback, 601, data);
							}
							return;
						}
					} catch (Throwable throwable) {
						throwable.printStackTrace();
					}
					sendResult(iCallback, 602, "");
				}

				public void handleFailure(SNSBindInfo aResult) {
					// Failure forwards the manager's code and message unchanged.
					sendResult(iCallback, aResult.getResultCode(), aResult.getResultMsg());
				}
			}, site);
		}

		@Override
		public boolean isFingerprintAvailable() throws RemoteException {
			return PassportManager.getInstance().isFingerprintAvailable();
		}

		@Override
		public boolean isFingerprintAuthEnabled() throws RemoteException {
			return PassportManager.getInstance().isFingerprintAuthEnabled();
		}

		@Override
		public void setFingerprintAuthEnabled(boolean enabled) throws RemoteException {
			PassportManager.getInstance().setFingerprintAuthEnabled(enabled);
		}

		@Override
		public void getSNSBindInfo(final ICallback aCallback, String aTlSite) throws RemoteException {
			// Success sends a five-key JSON object with code 0; a null bind item, or a failure
			// while building the object, still sends code 0 with an empty string.
			PassportManager.getInstance().getSNSBindInfo(
					new com.youku.usercenter.passport.callback.ICallback<SNSBindInfo>() {
						public void onFailure(SNSBindInfo aResult) {
							handleFailure(aResult);
						}

						public void onSuccess(SNSBindInfo aResult) {
							handleSuccess(aResult);
						}

						public void handleSuccess(SNSBindInfo aResult) {
							String jsonInfo = "";
							try {
								SNSBindInfos.SNSBindItem item = aResult.mBindInfo;
								if (item != null) {
									JSONObject jsonItem = new JSONObject();
									jsonItem.put("ytid", item.mYtid);
									jsonItem.put("tuid", item.mTuid);
									jsonItem.put("tlsite", item.mTlsite);
									jsonItem.put("nickname", item.mNickName);
									jsonItem.put("portrait", item.mPortrait);
									jsonInfo = jsonItem.toString();
								}
							} catch (Throwable e) {
								PassportLogger.logException(e);
							}
							sendResult(aCallback, 0, jsonInfo);
						}

						public void handleFailure(SNSBindInfo aResult) {
							sendResult(aCallback, aResult.getResultCode(), aResult.getResultMsg());
						}
					},
					aTlSite
			);
		}

		@Override
		public void getUpdatedUserInfo(final ICallback aCallback) throws RemoteException {
			// Success sends the refreshed user info as JSON text; when toJSONObject returns null
			// the caller gets code 0 with an empty string.
			PassportManager.getInstance().getUpdatedUserInfo(new com.youku.usercenter.passport.callback.ICallback<com.youku.usercenter.passport.result.UserInfo>() {
				@Override
				public void onFailure(com.youku.usercenter.passport.result.UserInfo aResult) {
					handleFailure(aResult);
				}

				@Override
				public void onSuccess(com.youku.usercenter.passport.result.UserInfo aResult) {
					handleSuccess(aResult);
				}

				public void handleSuccess(com.youku.usercenter.passport.result.UserInfo aResult) {
					String userInfoString = "";
					JSONObject jsonObject = aResult.toJSONObject();
					if (jsonObject != null) {
						userInfoString = jsonObject.toString();
					}
					sendResult(aCallback, 0, userInfoString);
				}

				public void handleFailure(com.youku.usercenter.passport.result.UserInfo aResult) {
					sendResult(aCallback, aResult.getResultCode(), aResult.getResultMsg());
				}
			});
		}

		@Override
		public void handleMMAuthFail() throws RemoteException {
			// Tells the manager the pending authorization failed; nothing is reported back through
			// this binder.
			PassportManager.getInstance().handleMMAuthFail();
		}

		@Override
		public boolean isQuickLoginAvailable() throws RemoteException {
			return PassportManager.getInstance().isQuickLoginAvailable();
		}

		@Override
		public void addRelation(ICallback aCallback) {
			// The remote callback is wrapped in RemoteCallback, which the manager calls in place
			// of a local adapter.
			PassportManager.getInstance().addRelation(new RemoteCallback<>(aCallback));
		}

		@Override
		public void pullRelation(ICallback aCallback, String aRelationType, String aTlID) throws RemoteException {
			// Relation type and id are passed through unchanged, with the same RemoteCallback
			// wrapping as addRelation.
			PassportManager.getInstance().pullRelation(new RemoteCallback<>(aCallback), aRelationType, aTlID);
		}

		@Override
		public void sendLoginInvitation(ICallback aCallback, String aContent) throws RemoteException {
			// The invitation content arrives as JSON text and is parsed with fastjson into a
			// Relation before the manager sees it.
			Relation relation = JSON.parseObject(aContent, new TypeReference<Relation>() {
			});
			PassportManager.getInstance().sendLoginInvitation(new RemoteCallback<>(aCallback), relation);
		}

		@Override
		public boolean handleSchema(String aUri) {
			boolean result = false;
			try {
				result = PassportManager.getInstance().handleSchema(Uri.parse(aUri));
			} catch (Throwable e) {
			}
			return result;
		}

		@Override
		public void queryDeviceUserInfo(ICallback aCallback, String aParams) {
			// The parameter string is passed through as given, with the callback wrapped in
			// RemoteCallback.
			PassportManager.getInstance().queryDeviceUserInfo(new RemoteCallback<>(aCallback), aParams);
		}

		@Override
		public String getLoginRecord() throws RemoteException {
			// The login record is serialized to JSON text with fastjson, so only a string crosses
			// the process boundary.
			return JSON.toJSONString(PassportManager.getInstance().getLoginRecord());
		}

		@Override
		public void getUnionToken(ICallback aCallback, final String aAppKey) throws RemoteException {
			// Requests a union token with an empty unit string; getUnionTokenByUnit is the same
			// call with a caller-chosen unit.
			PassportManager.getInstance().getUnionToken(new com.youku.usercenter.passport.callback.ICallback<UnionTokenInfo>() {
				@Override
				public void onFailure(UnionTokenInfo aResult) {
					handleFailure(aResult);
				}

				@Override
				public void onSuccess(UnionTokenInfo aResult) {
					handleSuccess(aResult);
				}

				public void handleSuccess(UnionTokenInfo aResult) {
					// Stays "" if toJson throws; code 0 is sent either way, so callers must treat
					// an empty message as "no token data".
					String jsonInfo = "";
					try {
						JSONObject jsonItem = aResult.toJson();
						jsonInfo = jsonItem.toString();
					} catch (Throwable e) {
						PassportLogger.logException(e);
					}
					sendResult(aCallback, 0, jsonInfo);
				}

				public void handleFailure(UnionTokenInfo aResult) {
					sendResult(aCallback, aResult.getResultCode(), aResult.getResultMsg());
				}
			}, aAppKey, "");
		}

		@Override
		public void getUnionTokenByUnit(ICallback aCallback, String aAppKey, String aUnit) throws RemoteException {
			// Identical adapter to getUnionToken except that aUnit is forwarded instead of "".
			PassportManager.getInstance().getUnionToken(new com.youku.usercenter.passport.callback.ICallback<UnionTokenInfo>() {
				@Override
				public void onFailure(UnionTokenInfo aResult) {
					handleFailure(aResult);
				}

				@Override
				public void onSuccess(UnionTokenInfo aResult) {
					handleSuccess(aResult);
				}

				public void handleSuccess(UnionTokenInfo aResult) {
					String jsonInfo = "";
					try {
						JSONObject jsonItem = aResult.toJson();
						jsonInfo = jsonItem.toString();
					} catch (Throwable e) {
						PassportLogger.logException(e);
					}
					sendResult(aCallback, 0, jsonInfo);
				}

				public void handleFailure(UnionTokenInfo aResult) {
					sendResult(aCallback, aResult.getResultCode(), aResult.getResultMsg());
				}
			}, aAppKey, aUnit);
		}

		@Override
		public void pullLoginDialog(String aFrom) throws RemoteException {
			// Starts the login activity from the application context, since a service has no
			// activity of its own.
			PassportManager.getInstance().startLoginActivity(PassportService.this.getApplicationContext(), aFrom);
		}

		@Override
		public void checkAndLoginTaobao(final ICallback aCallback) throws RemoteException {
			// Results use the code-0-or-manager-code mapping shared by the other Result-based
			// calls.
			PassportManager.getInstance().checkAndLoginTaobao(new com.youku.usercenter.passport.callback.ICallback<Result>() {
				@Override
				public void onFailure(Result aResult) {
					handleFailure(aResult);
				}

				@Override
				public void onSuccess(Result aResult) {
					handleSuccess(aResult);
				}

				public void handleSuccess(Result aResult) {
					sendResult(aCallback, 0, aResult.getResultMsg());
				}

				public void handleFailure(Result aResult) {
					sendResult(aCallback, aResult.getResultCode(), aResult.getResultMsg());
				}
			});
		}
    };

    /**
     * Single delivery point for every local adapter above. A null callback is ignored, and any
     * exception from onResult, including a RemoteException when the caller's process has gone, is
     * logged rather than thrown back into the manager's callback path.
     */
    private void sendResult(ICallback aCallback, int aCode, String aMessage) {
        if (aCallback != null) {
            try {
                aCallback.onResult(aCode, aMessage);
            } catch (Exception e) {
                PassportLogger.logException(e);
            }
        }
    }

	@Override
	public IBinder onBind(Intent aIntent) {
		AdapterForTLog.loge("YKLogin.PassportService", "Passport remote Service onBind");
		return binder;
	}
}
